// Stand-in for the parent mod's Enel boss (MinePiece mod): a plain pathfinding mob the summon scrolls spawn.
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class EnelEntity extends PathfinderMob {
	public EnelEntity(EntityType<? extends EnelEntity> type, Level level) {
		super(type, level);
	}
}
