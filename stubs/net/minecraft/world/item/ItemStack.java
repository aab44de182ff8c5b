// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.20.1): an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
	/** EMPTY */
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	/** isEmpty: no item, air, or a count of 0 or less. */
	public boolean m_41619_() {
		return item == null || item == Items.AIR || count <= 0;
	}

	/** getItem: air when empty. */
	public Item m_41720_() {
		return m_41619_() ? Items.AIR : item;
	}

	/** getCount */
	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int amount) {
		count += amount;
	}

	/** shrink */
	public void m_41774_(int amount) {
		grow(-amount);
	}

	public int getMaxStackSize() {
		return m_41720_().getMaxStackSize();
	}

	/** isDamageableItem */
	public boolean m_41763_() {
		return !m_41619_() && item.getMaxDamage() > 0 && (tag == null || !tag.getBoolean("Unbreakable"));
	}

	/** copy */
	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		copy.tag = tag == null ? null : tag.copy();
		return copy;
	}

	/** getDescriptionId */
	public String m_41778_() {
		return m_41720_().getDescriptionId();
	}

	/** getTag */
	public CompoundTag m_41783_() {
		return tag;
	}

	/** getOrCreateTag */
	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public void setTag(CompoundTag tag) {
		this.tag = tag;
	}

	/** getHoverName */
	public Component m_41786_() {
		// Ignores any custom name in the tag's display compound, which the game shows in place of
		// the item's own name.
		return m_41720_().m_7626_(this);
	}

	/** enchant: appends {id, lvl} to the "Enchantments" list. */
	public void m_41663_(Enchantment enchantment, int level) {
		appendEnchantment("Enchantments", enchantment, level);
	}

	/** Host: appends {id, lvl} to the named enchantment list of the tag. */
	void appendEnchantment(String listKey, Enchantment enchantment, int level) {
		ListTag list = m_41784_().getList(listKey);
		CompoundTag entry = new CompoundTag();
		entry.putString("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
		// Stored as an int, while the game writes the enchantment level as a short.
		entry.putInt("lvl", level);
		list.add(entry);
		tag.put(listKey, list);
	}

	/** isEnchanted */
	public boolean m_41793_() {
		return tag != null && !tag.getList("Enchantments").isEmpty();
	}

	/** isSameItemSameTags */
	public static boolean m_150942_(ItemStack a, ItemStack b) {
		if (a.m_41720_() != b.m_41720_())
			return false;
		return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
