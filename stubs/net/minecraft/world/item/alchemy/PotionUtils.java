// Stand-in for net.minecraft.world.item.alchemy.PotionUtils (Minecraft 1.20.1): the potion stored in a stack's tag.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
	/** setPotion: writes the potion's id under "Potion" and returns the same stack. */
	public static ItemStack m_43549_(ItemStack stack, Potion potion) {
		// Unlike Minecraft, the empty potion still writes a "Potion" tag here.
		stack.m_41784_().putString("Potion", String.valueOf(ForgeRegistries.POTIONS.getKey(potion)));
		return stack;
	}
}
