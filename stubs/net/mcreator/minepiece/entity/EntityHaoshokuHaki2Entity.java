// Stand-in for the parent mod's conqueror's haki burst (MinePiece mod): a plain entity Rayleigh places in the world.
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityHaoshokuHaki2Entity extends Entity {
	public EntityHaoshokuHaki2Entity(EntityType<? extends EntityHaoshokuHaki2Entity> type, Level level) {
		super(type, level);
	}
}
