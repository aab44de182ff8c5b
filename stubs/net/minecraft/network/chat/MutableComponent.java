// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft 1.20.1): a component whose style can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final boolean translatable;
	private final List<ChatFormatting> formatting = new ArrayList<>();

	MutableComponent(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	/** withStyle(ChatFormatting) */
	public MutableComponent m_130940_(ChatFormatting format) {
		// Appends to a list, so repeats and order change equality; the game merges each formatting
		// into one style.
		formatting.add(format);
		return this;
	}

	@Override
	public String getString() {
		return translatable ? Language.getInstance().getOrDefault(text) : text;
	}

	@Override
	public List<ChatFormatting> getFormatting() {
		return Collections.unmodifiableList(formatting);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent c && c.translatable == translatable && c.text.equals(text) && c.formatting.equals(formatting);
	}

	@Override
	public int hashCode() {
		return (text.hashCode() * 31 + formatting.hashCode()) * 2 + (translatable ? 1 : 0);
	}

	@Override
	public String toString() {
		return getString();
	}
}
