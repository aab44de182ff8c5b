// Stand-in for net.minecraft.network.chat.FormattedText (Minecraft 1.20.1): text that can be read as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
	String getString();
}
