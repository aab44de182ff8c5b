// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.20.1): chat/GUI text, literal or translatable.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {
	/** literal(String) */
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, false);
	}

	/** translatable(String) */
	static MutableComponent m_237115_(String key) {
		return new MutableComponent(key, true);
	}

	/** The formattings applied with withStyle, in order. */
	List<ChatFormatting> getFormatting();
}
