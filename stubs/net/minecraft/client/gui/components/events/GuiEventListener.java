// Stand-in for GuiEventListener (Minecraft): something on a screen that can take mouse input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
	/** Host: true when the click was taken. */
	default boolean mouseClicked(double x, double y, int button) {
		return false;
	}

	/** Host. */
	default boolean isMouseOver(double x, double y) {
		return false;
	}
}
