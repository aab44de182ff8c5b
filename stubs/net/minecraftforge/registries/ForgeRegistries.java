// Stand-in for Forge's ForgeRegistries (Minecraft Forge): the vanilla registries the mod looks things up in.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;

/**
 * Only seven registries exist here, far fewer than Forge offers, each created empty under the
 * minecraft namespace.
 */
public class ForgeRegistries {
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of(id("sound_event"));
	public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(id("mob_effect"));
	public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of(id("particle_type"));
	public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(id("item"));
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(id("entity_type"));
	public static final IForgeRegistry<Enchantment> ENCHANTMENTS = ForgeRegistry.of(id("enchantment"));
	public static final IForgeRegistry<Potion> POTIONS = ForgeRegistry.of(id("potion"));

	private static ResourceLocation id(String path) {
		return new ResourceLocation("minecraft", path);
	}
}
