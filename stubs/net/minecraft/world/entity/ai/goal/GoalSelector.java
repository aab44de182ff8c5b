// Stand-in for GoalSelector (Minecraft): a mob's goals by priority, ticked in priority order.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
	/** Host: a goal with its priority. */
	public record WrappedGoal(int priority, Goal goal) {
	}

	private final List<WrappedGoal> goals = new ArrayList<>();

	public void m_25352_(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort(Comparator.comparingInt(WrappedGoal::priority));
	}

	/** Host: the goals, lowest priority number first. */
	public List<WrappedGoal> getGoals() {
		return List.copyOf(goals);
	}

	/** Host: ticks every goal once. */
	public void tick() {
		// Ticks every goal; the game ticks only the goals that are running.
		for (WrappedGoal g : List.copyOf(goals))
			g.goal().tick();
	}
}
