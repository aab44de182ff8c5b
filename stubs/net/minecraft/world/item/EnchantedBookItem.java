// Stand-in for EnchantedBookItem (Minecraft 1.20.1): a book that keeps its enchantments in "StoredEnchantments",
// the list an anvil reads, and always glows.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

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
		ListTag list = stack.m_41784_().getList("StoredEnchantments");
		CompoundTag entry = new CompoundTag();
		entry.putString("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(instance.f_44947_)));
		entry.putInt("lvl", instance.f_44948_);
		list.add(entry);
		stack.m_41784_().put("StoredEnchantments", list);
	}
}
