// Stand-in for Goal (Minecraft): one behaviour of a mob, run each server tick by its GoalSelector.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
	/** Host: one tick of the behaviour. */
	public void tick() {
	}
}
