// Stand-in for net.minecraft.world.item.alchemy.Potions (Minecraft 1.20.1): the vanilla potions the mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only these sixteen potions exist here; the game also defines others, such as the long and strong
 * variants.
 */
public class Potions {
	public static final Potion f_43582_ = register("harming");
	public static final Potion f_43584_ = register("poison");
	public static final Potion f_43587_ = register("regeneration");
	public static final Potion f_43590_ = register("strength");
	public static final Potion f_43593_ = register("weakness");
	public static final Potion f_43596_ = register("slow_falling");
	public static final Potion f_43599_ = register("water");
	public static final Potion f_43603_ = register("night_vision");
	public static final Potion f_43605_ = register("invisibility");
	public static final Potion f_43607_ = register("leaping");
	public static final Potion f_43610_ = register("fire_resistance");
	public static final Potion f_43612_ = register("swiftness");
	public static final Potion f_43615_ = register("slowness");
	public static final Potion f_43618_ = register("turtle_master");
	public static final Potion f_43621_ = register("water_breathing");
	public static final Potion f_43623_ = register("healing");

	private static Potion register(String id) {
		Potion potion = new Potion();
		ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", id), potion);
		return potion;
	}
}
