// Stand-in for EnchantedBookItem (Minecraft 1.20.1): a book that keeps its enchantments in "StoredEnchantments",
// the list an anvil reads, and always glows.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
	public EnchantedBookItem(Item.Properties properties) {
		super(properties);
	}

	/** isFoil */
	@Override
	public boolean m_5812_(ItemStack stack) {
		return true;
	}

	/** addEnchantment: appends {id, lvl} to the "StoredEnchantments" list. */
	public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
		// Always appends, so duplicates pile up; the game raises the level of an entry with the
		// same id instead.
		stack.appendEnchantment("StoredEnchantments", instance.f_44947_, instance.f_44948_);
	}
}
