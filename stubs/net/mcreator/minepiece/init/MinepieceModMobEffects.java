// Stand-in for the parent mod's effect register (MinePiece mod): the two haki effects the shop reads.
package net.mcreator.minepiece.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MinepieceModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "minepiece");
	public static final RegistryObject<MobEffect> SOVEREIGN_HAKI = REGISTRY.register("sovereign_haki", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x8B0000));
	public static final RegistryObject<MobEffect> ARMAMENT_HAKI = REGISTRY.register("armament_haki", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x1A1A1A));
}
