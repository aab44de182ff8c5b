// Stand-in for Inventory (Minecraft): a player's 36 main, 4 armour and 1 offhand slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public static final int MAIN_SIZE = 36, OFFHAND_SLOT = 40;

	public final Player player;
	private final ItemStack[] slots = new ItemStack[41];
	/** Host: the selected hotbar slot (0-8), the main hand. */
	public int selected;

	public Inventory(Player player) {
		this.player = player;
		Arrays.fill(slots, ItemStack.f_41583_);
	}

	/** Host: the stack in the main hand. */
	public ItemStack getSelected() {
		return slots[selected];
	}

	public int m_6643_() {
		return slots.length;
	}

	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_;
	}

	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < slots.length)
			slots[slot] = stack == null ? ItemStack.f_41583_ : stack;
	}

	/** Merges into matching stacks (main hand, offhand, then main slots), then fills empty main slots; shrinks the given stack by what fit. */
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_())
			return false;
		int[] order = new int[MAIN_SIZE + 2];
		order[0] = selected;
		order[1] = OFFHAND_SLOT;
		for (int i = 0; i < MAIN_SIZE; i++)
			order[i + 2] = i;
		for (int slot : order) {
			ItemStack here = slots[slot];
			if (stack.m_41619_())
				break;
			if (!here.m_41619_() && ItemStack.m_150942_(here, stack)) {
				int move = Math.min(stack.m_41613_(), here.getMaxStackSize() - here.m_41613_());
				if (move > 0) {
					here.grow(move);
					stack.m_41774_(move);
				}
			}
		}
		for (int slot = 0; slot < MAIN_SIZE && !stack.m_41619_(); slot++) {
			if (slots[slot].m_41619_()) {
				int move = Math.min(stack.m_41613_(), stack.getMaxStackSize());
				ItemStack put = stack.m_41777_();
				put.setCount(move);
				slots[slot] = put;
				stack.m_41774_(move);
			}
		}
		return stack.m_41619_();
	}
}
