// Stand-in for net.minecraft.world.item.enchantment.Enchantments (Minecraft 1.20.1): the vanilla enchantments the mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only these sixteen enchantments exist here, while the game defines many more, such as thorns and
 * feather falling.
 */
public class Enchantments {
	public static final Enchantment f_44952_ = register("infinity");
	public static final Enchantment f_44962_ = register("mending");
	public static final Enchantment f_44965_ = register("protection");
	public static final Enchantment f_44977_ = register("sharpness");
	public static final Enchantment f_44978_ = register("smite");
	public static final Enchantment f_44979_ = register("bane_of_arthropods");
	public static final Enchantment f_44980_ = register("knockback");
	public static final Enchantment f_44981_ = register("fire_aspect");
	public static final Enchantment f_44982_ = register("looting");
	public static final Enchantment f_44984_ = register("efficiency");
	public static final Enchantment f_44985_ = register("silk_touch");
	public static final Enchantment f_44986_ = register("unbreaking");
	public static final Enchantment f_44987_ = register("fortune");
	public static final Enchantment f_44988_ = register("power");
	public static final Enchantment f_44989_ = register("punch");
	public static final Enchantment f_44990_ = register("flame");

	private static Enchantment register(String id) {
		Enchantment enchantment = new Enchantment();
		ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", id), enchantment);
		return enchantment;
	}
}
