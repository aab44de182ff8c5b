// Stand-in for NarratableEntry (Minecraft): marks a widget the narrator may read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
