// Stand-in for RandomLookAroundGoal (Minecraft): now and then turns the mob's head to a random angle.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
	private final Mob mob;

	public RandomLookAroundGoal(Mob mob) {
		this.mob = mob;
	}

	@Override
	public void tick() {
		if (mob.f_19796_.m_188503_(50) == 0)
			mob.f_20885_ = mob.m_146908_() + mob.f_19796_.m_188503_(181) - 90;
	}
}
