// Stand-in for Forge's LivingEvent (Minecraft Forge): events about a living entity, incl. its per-tick update.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingEvent extends Event {
	private final LivingEntity entity;

	public LivingEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	/** Fired each tick of a living entity; cancelling skips its update. */
	public static class LivingTickEvent extends LivingEvent {
		public LivingTickEvent(LivingEntity entity) {
			super(entity);
		}

		@Override
		public boolean isCancelable() {
			return true;
		}
	}
}
