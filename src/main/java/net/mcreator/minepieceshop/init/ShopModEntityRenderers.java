/*
 * Registers renderers on the client's mod event bus only, binding each of the three shopkeeper
 * entity types to its renderer. The renderer constructors are passed as factories, so the game
 * builds the renderers later, when it needs them.
 */
package net.mcreator.minepieceshop.init;

import net.mcreator.minepieceshop.client.renderer.ImuShopkeeperRenderer;
import net.mcreator.minepieceshop.client.renderer.PeronaShopkeeperRenderer;
import net.mcreator.minepieceshop.client.renderer.RayleighShopkeeperRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client only: binds each shopkeeper entity type to its GeckoLib renderer.
 */
@Mod.EventBusSubscriber(modid = "minepieceshop", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ShopModEntityRenderers {
	/**
	 * Forge calls this while renderers are registered; get() reads each entity type from its
	 * registry object, so the types must be registered by then.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(ShopModEntities.RAYLEIGH_SHOPKEEPER.get(), RayleighShopkeeperRenderer::new);
		event.registerEntityRenderer(ShopModEntities.IMU_SHOPKEEPER.get(), ImuShopkeeperRenderer::new);
		event.registerEntityRenderer(ShopModEntities.PERONA_SHOPKEEPER.get(), PeronaShopkeeperRenderer::new);
	}
}
