// Stand-in for HitResult (Minecraft): where a ray ended.
package net.minecraft.world.phys;

public abstract class HitResult {
	public enum Type { MISS, BLOCK }

	protected final Vec3 location;

	protected HitResult(Vec3 location) {
		this.location = location;
	}

	public Vec3 m_82450_() {
		return location;
	}

	public abstract Type getType();
}
