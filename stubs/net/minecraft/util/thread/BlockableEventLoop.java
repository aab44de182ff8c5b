// Stand-in for BlockableEventLoop (Minecraft): a queue of tasks run by the owner when they are due.
package net.minecraft.util.thread;

import java.util.ArrayList;
import java.util.List;

public abstract class BlockableEventLoop<R extends Runnable> {
	private final List<R> pending = new ArrayList<>();

	protected BlockableEventLoop(String name) {
	}

	public void m_6937_(R task) {
		synchronized (pending) {
			pending.add(task);
		}
	}

	/** Host: whether a queued task may run now. */
	protected boolean shouldRun(R task) {
		return true;
	}

	/** Host: the number of tasks still queued. */
	public int getPendingTaskCount() {
		synchronized (pending) {
			return pending.size();
		}
	}

	/** Host: runs queued tasks that may run, in queue order, including ones queued meanwhile; a failing task is reported and dropped. */
	protected void runAllTasks() {
		while (true) {
			R next = null;
			synchronized (pending) {
				// Skips tasks not due; Minecraft's loop halts at the first one.
				for (int i = 0; i < pending.size(); i++) {
					if (shouldRun(pending.get(i))) {
						next = pending.remove(i);
						break;
					}
				}
			}
			if (next == null)
				return;
			try {
				next.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
