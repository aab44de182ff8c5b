// Stand-in for Entity (Minecraft): a thing with a position, rotation and motion in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final EntityType<?> type;
	private final int id = NEXT_ID.incrementAndGet();
	protected Level level;
	protected UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float yRot, xRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean invulnerable;
	/** Why the entity left its level; null while it is in it. */
	private RemovalReason removalReason;
	private Component customName;
	private CompoundTag persistentData;

	public float f_19859_, f_19860_;
	public boolean f_19864_;
	public int f_19797_;
	public final RandomSource f_19796_ = RandomSource.create();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	// ---- host ----
	public EntityType<?> getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	/** Host: marks the entity removed for the given reason and takes it out of its level. */
	public void remove(RemovalReason reason) {
		removalReason = reason;
		if (level != null)
			level.removeEntity(this);
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setCustomName(Component name) {
		customName = name;
	}

	public Component getCustomName() {
		return customName;
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	/** Host: replaces the persistent data (used to restore a saved player). */
	public void setPersistentData(CompoundTag tag) {
		persistentData = tag;
	}

	public float getEyeHeight() {
		return type.getHeight() * 0.85f;
	}

	protected SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	/** Host: one game tick. */
	public void tick() {
		// Only the previous rotation and the age counter advance here; the game's tick also runs
		// base ticking such as fire, water and portal handling.
		f_19859_ = yRot;
		f_19860_ = xRot;
		f_19797_++;
	}

	// ---- game members ----
	public UUID m_20148_() {
		return uuid;
	}

	public Level m_9236_() {
		return level;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146922_(float yRot) {
		if (Float.isFinite(yRot))
			this.yRot = yRot;
	}

	public void m_146926_(float xRot) {
		if (Float.isFinite(xRot))
			this.xRot = Math.max(-90f, Math.min(90f, xRot));
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(x, y, z);
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20334_(double dx, double dy, double dz) {
		deltaMovement = new Vec3(dx, dy, dz);
	}

	public AABB m_20191_() {
		double w = type.getWidth() / 2.0;
		return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
	}

	public float m_20206_() {
		return type.getHeight();
	}

	public double m_20280_(Entity other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vec3 m_20299_(float partialTick) {
		// partialTick is ignored; the game interpolates between the previous and current position
		// when it is below 1.
		return new Vec3(x, y + getEyeHeight(), z);
	}

	/** Unit vector the entity looks along: yaw 0 faces +z, yaw 90 faces -x, negative pitch looks up. */
	public Vec3 m_20252_(float partialTick) {
		// partialTick is ignored here too; the game lerps from the previous rotation unless
		// partialTick is 1.
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		m_146922_(yRot);
		m_146926_(xRot);
		f_19859_ = this.yRot;
		f_19860_ = this.xRot;
	}

	public boolean m_6084_() {
		return !isRemoved();
	}

	public void m_146870_() {
		remove(RemovalReason.DISCARDED);
	}

	/** getRemovalReason: null while the entity is in its level. */
	public RemovalReason m_146911_() {
		return removalReason;
	}

	/** Why an entity left its level: destroyed for good, or only unloaded. */
	public enum RemovalReason {
		KILLED(true), DISCARDED(true), UNLOADED_WITH_PLAYER(false);

		private final boolean destroy;

		RemovalReason(boolean destroy) {
			this.destroy = destroy;
		}

		/** shouldDestroy */
		public boolean m_146965_() {
			return destroy;
		}
	}

	public boolean m_7307_(Entity other) {
		// Always false in this stub, while the game compares the two entities' teams.
		return false;
	}

	public void m_20331_(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public boolean m_8077_() {
		return customName != null;
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	public ItemEntity m_19983_(ItemStack stack) {
		if (stack.m_41619_() || level == null || level.m_5776_())
			return null;
		// No pickup delay is set, unlike the game, which gives a dropped item the default delay,
		// so it can be collected at once here.
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		level.m_7967_(item);
		return item;
	}

	public void m_213846_(Component message) {
	}

	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		if (level != null)
			level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch);
	}

	public Component m_7755_() {
		return customName != null ? customName : Component.m_237115_(type.getDescriptionId());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + m_7755_().getString() + ", id=" + id + ", " + x + ", " + y + ", " + z + "]";
	}
}
