// Stand-in for the parent mod's Imu boss (MinePiece mod): a plain pathfinding mob the summon scrolls spawn.
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class ImuEntity extends PathfinderMob {
	public ImuEntity(EntityType<? extends ImuEntity> type, Level level) {
		super(type, level);
	}
}
