// Stand-in for LookAtPlayerGoal (Minecraft): turns the mob's head toward the nearest entity of a class in range.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
	private final Mob mob;
	private final Class<? extends LivingEntity> lookAtType;
	private final float lookDistance;

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
		this.mob = mob;
		this.lookAtType = lookAtType;
		this.lookDistance = lookDistance;
	}

	@Override
	public void tick() {
		LivingEntity nearest = null;
		for (LivingEntity e : mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82400_(lookDistance), e -> e != mob)) {
			if (mob.m_20280_(e) <= lookDistance * lookDistance && (nearest == null || mob.m_20280_(e) < mob.m_20280_(nearest)))
				nearest = e;
		}
		// Snaps head yaw each tick and leaves pitch alone, while the game turns both gradually
		// through the look control.
		if (nearest != null)
			mob.f_20885_ = (float) Math.toDegrees(Math.atan2(-(nearest.m_20185_() - mob.m_20185_()), nearest.m_20189_() - mob.m_20189_()));
	}
}
