// Stand-in for EntityType (Minecraft): makes entities of one kind and knows their size.
package net.minecraft.world.entity;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
	/** Host: the vanilla types the host itself makes (players have no factory: they are made by the server or client). */
	public static final EntityType<Player> PLAYER = vanilla("player", null, MobCategory.MISC, 0.6f, 1.8f, 32);
	public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f, 6);

	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final float width, height;
	private final int clientTrackingRange;
	private final String name;

	private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int clientTrackingRange, String name) {
		this.factory = factory;
		this.category = category;
		this.width = width;
		this.height = height;
		this.clientTrackingRange = clientTrackingRange;
		this.name = name;
	}

	private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, MobCategory category, float w, float h, int range) {
		EntityType<T> type = new EntityType<>(factory, category, w, h, range, id);
		ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
		return type;
	}

	// ---- host ----
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public MobCategory getCategory() {
		return category;
	}

	public int getClientTrackingRange() {
		return clientTrackingRange;
	}

	/** "entity.<ns>.<path>" from the registry key, or from the builder's name before registration. */
	public String getDescriptionId() {
		ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
		return key != null ? "entity." + key.getNamespace() + "." + key.getPath() : "entity.minecraft." + name;
	}

	@Override
	public String toString() {
		return getDescriptionId();
	}

	// ---- game members ----
	public T m_20615_(Level level) {
		return factory == null ? null : factory.create(this, level);
	}

	public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
		T entity = m_20615_(level);
		if (entity == null)
			return null;
		// The yaw comes from ThreadLocalRandom, not the level's random as in the game, so a seeded
		// level can't reproduce it.
		float yaw = ThreadLocalRandom.current().nextFloat() * 360f - 180f;
		entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, 0f);
		// The game sets these two rotations only for a Mob; here every LivingEntity gets them.
		if (entity instanceof LivingEntity living) {
			living.f_20885_ = yaw;
			living.f_20883_ = yaw;
		}
		// Unlike the game's spawn, a mob gets no finalizeSpawn call and plays no ambient sound
		// before it is added.
		level.m_7967_(entity);
		return entity;
	}

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6f, height = 1.8f;
		private int clientTrackingRange = 5;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		public Builder<T> m_20699_(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder<T> m_20702_(int range) {
			this.clientTrackingRange = range;
			return this;
		}

		public EntityType<T> m_20712_(String name) {
			return new EntityType<>(factory, category, width, height, clientTrackingRange, name);
		}
	}
}
