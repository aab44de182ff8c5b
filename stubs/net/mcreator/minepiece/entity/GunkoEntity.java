// Stand-in for the parent mod's Gunko boss (MinePiece mod): a plain pathfinding mob the summon scrolls spawn.
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class GunkoEntity extends PathfinderMob {
	public GunkoEntity(EntityType<? extends GunkoEntity> type, Level level) {
		super(type, level);
	}
}
