// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.20.1): the vanilla particle types the mod uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
	/** LARGE_SMOKE */
	public static final SimpleParticleType f_123755_ = register("large_smoke", false);
	/** DRAGON_BREATH */
	public static final SimpleParticleType f_123799_ = register("dragon_breath", false);
	/** ELECTRIC_SPARK */
	public static final SimpleParticleType f_175830_ = register("electric_spark", true);

	private static SimpleParticleType register(String id, boolean overrideLimiter) {
		SimpleParticleType type = new SimpleParticleType(overrideLimiter);
		// Registers straight into the Forge registry when this class loads, where the game uses
		// its built-in particle registry.
		ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", id), type);
		return type;
	}
}
