// Stand-in for net.minecraft.world.item.CreativeModeTab (Minecraft 1.20.1): a creative tab with title, icon and entries.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ResourceKey<CreativeModeTab>> tabsBefore;
	private ItemStack iconItemStack;

	private CreativeModeTab(Builder b) {
		this.displayName = b.displayName;
		this.iconGenerator = b.iconGenerator;
		this.displayItemsGenerator = b.displayItemsGenerator;
		this.tabsBefore = Collections.unmodifiableList(b.tabsBefore);
	}

	public static Builder builder() {
		return new Builder();
	}

	public Component getDisplayName() {
		return displayName;
	}

	/** The icon, made on first request. */
	public ItemStack getIconItem() {
		if (iconItemStack == null)
			iconItemStack = iconGenerator.get();
		return iconItemStack;
	}

	/** Runs the display-items generator and returns what it added. */
	public List<ItemStack> getDisplayItems() {
		List<ItemStack> items = new ArrayList<>();
		// Runs the generator on every call with permissions off, while the game fills its display
		// lists once per rebuild and also passes enabled features and registry lookups.
		displayItemsGenerator.accept(new ItemDisplayParameters(false), stack -> {
			if (stack.m_41613_() != 1)
				throw new IllegalArgumentException("Stack size must be exactly 1");
			for (ItemStack present : items)
				if (ItemStack.m_150942_(present, stack))
					throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab: " + displayName.getString());
			items.add(stack);
		});
		return items;
	}

	public List<ResourceKey<CreativeModeTab>> getTabsBefore() {
		return tabsBefore;
	}

	public static class Builder {
		private Component displayName = Component.m_237113_("");
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
		private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
		};
		private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

		/** title */
		public Builder m_257941_(Component title) {
			this.displayName = title;
			return this;
		}

		/** icon */
		public Builder m_257737_(Supplier<ItemStack> icon) {
			this.iconGenerator = icon;
			return this;
		}

		/** displayItems */
		public Builder m_257501_(DisplayItemsGenerator generator) {
			this.displayItemsGenerator = generator;
			return this;
		}

		@SafeVarargs
		public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
			tabsBefore.addAll(Arrays.asList(tabs));
			return this;
		}

		/** build */
		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(this);
		}
	}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}

	@FunctionalInterface
	public interface Output {
		void accept(ItemStack stack);

		/** accept(ItemLike): one of the item. */
		default void m_246326_(ItemLike item) {
			accept(new ItemStack(item));
		}
	}

	public record ItemDisplayParameters(boolean hasPermissions) {
	}
}
