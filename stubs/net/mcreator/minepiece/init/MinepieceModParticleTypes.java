// Stand-in for the parent mod's particle register (MinePiece mod): the red and black particles the shop spawns.
package net.mcreator.minepiece.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MinepieceModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "minepiece");
	public static final RegistryObject<SimpleParticleType> PARTICLE_FLASH_RED = REGISTRY.register("particle_flash_red", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> PARTICLE_FLASH_RED_SMALL = REGISTRY.register("particle_flash_red_small", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> PARTICLE_LIGHT_LARGE_RED = REGISTRY.register("particle_light_large_red", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> PARTICLE_THUNDER_BLACK = REGISTRY.register("particle_thunder_black", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> PARTICLE_RED = REGISTRY.register("particle_red", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME_RED = REGISTRY.register("particle_flame_red", () -> new SimpleParticleType(true));
}
