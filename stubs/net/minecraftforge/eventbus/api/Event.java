// Stand-in for Forge's Event (Minecraft Forge EventBus): base event with cancel support.
package net.minecraftforge.eventbus.api;

public class Event {
	private boolean canceled;

	/** Subclasses that may be cancelled override this to return true. */
	public boolean isCancelable() {
		return false;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		if (!isCancelable())
			throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
		canceled = cancel;
	}
}
