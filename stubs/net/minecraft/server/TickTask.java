// Stand-in for TickTask (Minecraft): work to run on the server at or after a given tick.
package net.minecraft.server;

public class TickTask implements Runnable {
	private final int tick;
	private final Runnable runnable;

	public TickTask(int tick, Runnable runnable) {
		this.tick = tick;
		this.runnable = runnable;
	}

	public int getTick() {
		return tick;
	}

	@Override
	public void run() {
		runnable.run();
	}
}
