// Stand-in for the parent mod's Ethanbaron V. Nusjuro boss (MinePiece mod): a plain pathfinding mob the summon scrolls spawn.
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class EthanbaronVNusjuroEntity extends PathfinderMob {
	public EthanbaronVNusjuroEntity(EntityType<? extends EthanbaronVNusjuroEntity> type, Level level) {
		super(type, level);
	}
}
