// Stand-in for net.minecraft.world.effect.MobEffectInstance (Minecraft 1.20.1): an active effect with duration and level.
package net.minecraft.world.effect;

public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean visible;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true);
	}

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.visible = visible;
	}

	public MobEffect getEffect() {
		return effect;
	}

	public int getDuration() {
		return duration;
	}

	/** getAmplifier */
	public int m_19564_() {
		return amplifier;
	}

	/** getDescriptionId: the effect's. */
	public String m_19576_() {
		return effect.getDescriptionId();
	}

	public boolean isAmbient() {
		return ambient;
	}

	public boolean isVisible() {
		return visible;
	}

	/** One tick: counts the duration down; false once expired. Integer.MAX_VALUE never runs out. */
	public boolean tick() {
		// The game's endless duration is -1; here that expires on the first tick.
		if (duration == Integer.MAX_VALUE)
			return true;
		if (duration > 0)
			duration--;
		return duration > 0;
	}

	@Override
	public String toString() {
		return m_19576_() + " x " + (amplifier + 1) + ", Duration: " + duration;
	}
}
