// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft 1.20.1): the vanilla effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
	/** MOVEMENT_SPEED */
	public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
	/** MOVEMENT_SLOWDOWN */
	public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
	/** DIG_SLOWDOWN */
	public static final MobEffect f_19599_ = register("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
	/** DAMAGE_BOOST */
	public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
	/** CONFUSION */
	public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
	/** DAMAGE_RESISTANCE */
	public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
	/** BLINDNESS */
	public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
	/** WEAKNESS */
	public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);

	private static MobEffect register(String id, MobEffectCategory category, int color) {
		// Effects are bare in this stub: the game's speed, slowness, strength and others also
		// carry attribute modifiers, which are never added here.
		MobEffect effect = new MobEffect(category, color);
		ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", id), effect);
		return effect;
	}
}
