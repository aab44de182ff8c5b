// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.20.1): a registered enchantment kind.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Lacks the game's rarity, slots and level limits.
 */
public class Enchantment {
	@Override
	public String toString() {
		ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(this);
		return key != null ? key.toString() : super.toString();
	}
}
