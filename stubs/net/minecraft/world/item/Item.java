// Stand-in for net.minecraft.world.item.Item (Minecraft 1.20.1): an item kind with its stack size and durability.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	private final int maxStackSize;
	private final int maxDamage;

	public Item(Item.Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
	}

	@Override
	public Item asItem() {
		return this;
	}

	/** use: by default nothing happens. */
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// Always passes here, even for food; the game starts eating when the item is edible.
		return InteractionResultHolder.pass(player.m_21120_(hand));
	}

	/** appendHoverText: by default no extra lines. */
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
	}

	/** isFoil: by default enchanted stacks glow. */
	public boolean m_5812_(ItemStack stack) {
		return stack.m_41793_();
	}

	/** getName(ItemStack): the translated description id. */
	public Component m_7626_(ItemStack stack) {
		return Component.m_237115_(getDescriptionId());
	}

	/** "item.<namespace>.<path>" from the registry key (unregistered items read as air, as in the game). */
	public String getDescriptionId() {
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
		return key == null ? "item.minecraft.air" : "item." + key.getNamespace() + "." + key.getPath().replace('/', '.');
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	@Override
	public String toString() {
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
		return key == null ? super.toString() : key.getPath();
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;

		/** stacksTo */
		public Item.Properties m_41487_(int size) {
			if (maxDamage > 0)
				throw new RuntimeException("Unable to have damage AND stack.");
			this.maxStackSize = size;
			return this;
		}

		/** Damageable when > 0; a damageable item stacks to 1. */
		public Item.Properties durability(int maxDamage) {
			this.maxDamage = maxDamage;
			this.maxStackSize = 1;
			return this;
		}
	}
}
