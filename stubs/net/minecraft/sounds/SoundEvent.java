// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.20.1): a named sound and how far it carries.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	private static final float DEFAULT_RANGE = 16.0F;
	private final ResourceLocation location;
	private final float range;
	private final boolean fixedRange;

	private SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
		this.location = location;
		this.range = range;
		this.fixedRange = fixedRange;
	}

	public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
		return new SoundEvent(location, DEFAULT_RANGE, false);
	}

	/** createFixedRangeEvent */
	public static SoundEvent m_262856_(ResourceLocation location, float range) {
		return new SoundEvent(location, range, true);
	}

	public ResourceLocation getLocation() {
		return location;
	}

	/** Audible distance: fixed, or 16 blocks scaled up by volumes above 1. */
	public float getRange(float volume) {
		if (fixedRange)
			return range;
		return volume > 1.0F ? DEFAULT_RANGE * volume : DEFAULT_RANGE;
	}

	@Override
	public String toString() {
		return location.toString();
	}
}
