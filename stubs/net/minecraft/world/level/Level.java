// Stand-in for Level (Minecraft): a flat world (solid below y 64) holding entities, time, rules and a sound log.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class Level implements LevelAccessor {
	private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension"));
	public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "overworld"));
	public static final int GROUND_Y = 64;

	/** Host: one played sound. */
	public record SoundRecord(SoundEvent sound, double x, double y, double z, SoundSource source, float volume, float pitch) {
	}

	private final ResourceKey<Level> dimension;
	private final boolean clientSide;
	private final Map<UUID, Entity> entities = new LinkedHashMap<>();
	private final Map<BlockPos, Boolean> blocks = new HashMap<>();
	private final GameRules gameRules = new GameRules();
	private final DamageSources damageSources = new DamageSources();
	private final List<SoundRecord> soundLog = Collections.synchronizedList(new ArrayList<>());
	private long dayTime;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.clientSide = clientSide;
	}

	// ---- host ----
	public void setBlock(BlockPos pos, boolean solid) {
		blocks.put(pos, solid);
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public List<SoundRecord> getSoundLog() {
		return soundLog;
	}

	/** Host: every loaded entity (a copy). */
	public List<Entity> getAllEntities() {
		return new ArrayList<>(entities.values());
	}

	/** Host: the loaded entity with that UUID, or null. */
	public Entity getEntityByUuid(UUID id) {
		return entities.get(id);
	}

	/** Host: takes an entity out of the level (Entity.remove calls this), then EntityLeaveLevelEvent. */
	public void removeEntity(Entity entity) {
		if (entities.remove(entity.m_20148_(), entity))
			MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
	}

	/** Host: one tick: time moves on and every entity ticks (entities may come and go meanwhile). */
	public void tick() {
		dayTime++;
		for (Entity e : getAllEntities()) {
			if (!e.isRemoved() && entities.get(e.m_20148_()) == e)
				e.tick();
		}
	}

	// ---- game members ----
	@Override
	public BlockState m_8055_(BlockPos pos) {
		Boolean solid = blocks.get(pos);
		return (solid != null ? solid : pos.m_123342_() < GROUND_Y) ? BlockState.SOLID : BlockState.AIR;
	}

	public boolean m_5776_() {
		return clientSide;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	/**
	 * Always null here; a server-side level in the game returns its server.
	 */
	public MinecraftServer m_7654_() {
		return null;
	}

	public GameRules m_46469_() {
		return gameRules;
	}

	public DamageSources m_269111_() {
		return damageSources;
	}

	/**
	 * Night is a fixed window of the day time here, whatever the weather or dimension.
	 */
	public boolean m_46462_() {
		long t = Math.floorMod(dayTime, 24000L);
		return t >= 13000 && t < 23000;
	}

	public int m_7445_() {
		return m_46462_() ? 11 : 0;
	}

	/**
	 * Adds without posting Forge's EntityJoinLevelEvent, so nothing can cancel the join; it
	 * refuses only an entity already removed or a UUID already present.
	 */
	public boolean m_7967_(Entity entity) {
		if (entity.isRemoved() || entities.containsKey(entity.m_20148_()))
			return false;
		entities.put(entity.m_20148_(), entity);
		return true;
	}

	public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities.values())
			if (e instanceof Player p)
				players.add(p);
		return players;
	}

	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
		List<Entity> found = new ArrayList<>();
		for (Entity e : entities.values())
			if (e != except && e.m_20191_().intersects(box) && (filter == null || filter.test(e)))
				found.add(e);
		return found;
	}

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities.values())
			if (type.isInstance(e) && e.m_20191_().intersects(box) && (filter == null || filter.test(type.cast(e))))
				found.add(type.cast(e));
		return found;
	}

	/**
	 * Records the sound and ignores the player, where the game sends it to nearby players and
	 * skips the one given.
	 */
	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		soundLog.add(new SoundRecord(sound, x, y, z, source, volume, pitch));
	}

	public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
	}

	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}
}
