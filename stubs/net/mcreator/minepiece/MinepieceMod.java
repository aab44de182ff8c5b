// Stand-in for the parent mod's main class (MinePiece mod): registers its item, entity, effect and particle registers.
package net.mcreator.minepiece;

import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("minepiece")
public class MinepieceMod {
	public static final String MODID = "minepiece";

	public MinepieceMod() {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		MinepieceModItems.REGISTRY.register(modBus);
		MinepieceModEntities.REGISTRY.register(modBus);
		MinepieceModMobEffects.REGISTRY.register(modBus);
		MinepieceModParticleTypes.REGISTRY.register(modBus);
	}
}
