// Stand-in for WaterAvoidingRandomStrollGoal (Minecraft): now and then nudges the mob a step in a random direction.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends Goal {
	private final PathfinderMob mob;
	private final double speedModifier;

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
	}

	@Override
	public void tick() {
		// Sets velocity toward a random yaw and ignores water, while the game pathfinds to a
		// random land position.
		if (mob.f_19796_.m_188503_(120) != 0)
			return;
		float yaw = mob.f_19796_.m_188503_(360);
		double speed = speedModifier * mob.m_21133_(Attributes.f_22279_);
		Vec3 d = mob.m_20184_();
		mob.m_146922_(yaw);
		mob.m_20334_(-Math.sin(Math.toRadians(yaw)) * speed, d.f_82480_, Math.cos(Math.toRadians(yaw)) * speed);
	}
}
