// Stand-in for Forge's ParallelDispatchEvent (Minecraft Forge FML): lifecycle event whose enqueued work runs after all mods got it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
	private record Work(Runnable body, CompletableFuture<Void> future) {
	}

	private final List<Work> queue = new ArrayList<>();

	public CompletableFuture<Void> enqueueWork(Runnable work) {
		CompletableFuture<Void> future = new CompletableFuture<>();
		queue.add(new Work(work, future));
		return future;
	}

	/** Host: runs the enqueued bodies in order; a failing body fails loading once all have run. */
	public void runEnqueuedWork() {
		RuntimeException failure = null;
		for (int i = 0; i < queue.size(); i++) {
			Work w = queue.get(i);
			try {
				w.body().run();
				w.future().complete(null);
			} catch (RuntimeException | Error e) {
				w.future().completeExceptionally(e);
				if (failure == null)
					failure = new RuntimeException("Enqueued work of " + getClass().getSimpleName() + " failed", e);
				else
					failure.addSuppressed(e);
			}
		}
		queue.clear();
		if (failure != null)
			throw failure;
	}
}
