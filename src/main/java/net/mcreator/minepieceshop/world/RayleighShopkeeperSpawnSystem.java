/*
 * Spawns Rayleigh shopkeepers around players on a per-player cooldown and removes them when they
 * are old, dead, clustered or far from every player, all from the server level tick. On END-phase
 * ticks of the Level.f_46428_ level, while ShopGamerules.isRayleighEnabled is true, onLevelTick
 * first syncs world entities into tracking, prunes and calls despawnDuplicates. It then tries a
 * spawn for each player past the cooldown with no tracked shopkeeper nearby. The static set and
 * two maps, keyed by entity UUID, persist between ticks and are cleared together.
 */
package net.mcreator.minepieceshop.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepieceshop.entity.RayleighShopkeeperEntity;
import net.mcreator.minepieceshop.gamerule.ShopGamerules;
import net.mcreator.minepieceshop.init.ShopModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minepieceshop")
public class RayleighShopkeeperSpawnSystem {
	private static final Map<UUID, Long> playerLastSpawnTime = new HashMap<>();
	/**
	 * 20 * 60 * 1000 = 1200000 ms of wall-clock time.
	 */
	private static final int SPAWN_COOLDOWN = 20 * 60 * 1000; // 20 minutes per player
	private static final int SPAWN_RADIUS = 50;
	private static final int GLOBAL_PROXIMITY_RADIUS = 500; // Global spacing between shopkeepers
	/**
	 * Compared as 30 * 30 = 900 against recorded positions when choosing a spawn spot.
	 */
	private static final int MIN_SPAWN_SEPARATION = 30;
	private static final long DESPAWN_TIMEOUT = 30 * 60 * 1000; // 30 minutes
	private static final int DESPAWN_PLAYER_RANGE = 300;
	private static final Set<UUID> activeShopkeepers = new HashSet<>();
	private static final Map<UUID, BlockPos> shopkeeperPositions = new HashMap<>();
	/**
	 * First-seen or spawn time per shopkeeper in epoch ms, read by the age check in onLevelTick.
	 */
	private static final Map<UUID, Long> shopkeeperSpawnTime = new HashMap<>();

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || event.level.m_5776_())
			return;
		if (event.level.m_46472_() != Level.f_46428_)
			return;

		MinecraftServer server = event.level.m_7654_();
		if (!ShopGamerules.isRayleighEnabled(server))
			return;

		ServerLevel level = (ServerLevel) event.level;
		long currentTime = System.currentTimeMillis();

		// Running the sync before the prune lets untracked shopkeepers in the world be timed out
		// and counted for proximity on this tick.
		syncTrackingWithWorld(level, currentTime);

		activeShopkeepers.removeIf(uuid -> {
			// Example: spawned at 0 and now 1800001, the age 1800001 > 1800000, so it is removed;
			// an age of exactly 1800000 is not yet removed.
			long age = currentTime - shopkeeperSpawnTime.getOrDefault(uuid, currentTime);
			Entity shopkeeperEntity = level.m_8791_(uuid);

			if (shopkeeperEntity == null || !shopkeeperEntity.m_6084_()) {
				shopkeeperPositions.remove(uuid);
				shopkeeperSpawnTime.remove(uuid);
				return true;
			}

			if (age > DESPAWN_TIMEOUT) {
				shopkeeperEntity.m_146870_();
				shopkeeperPositions.remove(uuid);
				shopkeeperSpawnTime.remove(uuid);
				return true;
			}

			boolean anyPlayerNearby = false;
			for (Player p : level.m_6907_()) {
				if (shopkeeperEntity.m_20280_(p) < (DESPAWN_PLAYER_RANGE * DESPAWN_PLAYER_RANGE)) {
					anyPlayerNearby = true;
					break;
				}
			}
			// Reached when the level has no players, so every remaining shopkeeper is removed.
			if (!anyPlayerNearby) {
				shopkeeperEntity.m_146870_();
				shopkeeperPositions.remove(uuid);
				shopkeeperSpawnTime.remove(uuid);
				return true;
			}
			return false;
		});

		despawnDuplicates(level);

		// A shopkeeper spawned for one player here is already in activeShopkeepers when later
		// players are checked in the same tick.
		for (Player player : level.m_6907_()) {
			UUID playerId = player.m_20148_();
			Long lastSpawn = playerLastSpawnTime.get(playerId);
			if (lastSpawn != null && (currentTime - lastSpawn < SPAWN_COOLDOWN))
				continue;

			boolean shopkeeperNearby = false;
			for (UUID shopkeeperId : activeShopkeepers) {
				Entity entity = level.m_8791_(shopkeeperId);
				// 500 * 500 = 250000; any tracked shopkeeper under that blocks a spawn for this
				// player.
				if (entity != null && entity.m_20280_(player) < (GLOBAL_PROXIMITY_RADIUS * GLOBAL_PROXIMITY_RADIUS)) {
					shopkeeperNearby = true;
					break;
				}
			}

			if (!shopkeeperNearby) {
				spawnShopkeeperNearPlayer(level, player);
				// Set whether or not any attempt succeeded, so a failed search also waits the full
				// 1200000 ms.
				playerLastSpawnTime.put(playerId, currentTime);
			}
		}
	}

	/**
	 * Re-reads on every tick the position of each m_6084_ Rayleigh entity in the level;
	 * putIfAbsent leaves an existing spawn time untouched.
	 */
	private static void syncTrackingWithWorld(ServerLevel level, long currentTime) {
		for (Entity entity : level.m_142646_().m_142273_()) {
			if (entity instanceof RayleighShopkeeperEntity shopkeeper && shopkeeper.m_6084_()) {
				UUID uuid = shopkeeper.m_20148_();
				activeShopkeepers.add(uuid);
				shopkeeperPositions.put(uuid, shopkeeper.m_20183_());
				shopkeeperSpawnTime.putIfAbsent(uuid, currentTime);
			}
		}
	}

	private static void spawnShopkeeperNearPlayer(ServerLevel level, Player player) {
		Random random = new Random();
		// Up to 20 random points are tried before giving up without a spawn.
		for (int attempt = 0; attempt < 20; attempt++) {
			double angle = random.nextDouble() * Math.PI * 2;
			// distance = 15 + r * 35, so r = 0.2 gives 22; the range is 15 up to but not including
			// 50.
			double distance = 15 + random.nextDouble() * (SPAWN_RADIUS - 15);
			double x = player.m_20185_() + Math.cos(angle) * distance;
			double z = player.m_20189_() + Math.sin(angle) * distance;
			BlockPos groundPos = findGroundPosition(level, new BlockPos((int) x, (int) player.m_20186_(), (int) z));
			if (groundPos == null)
				continue;

			// The shopkeeper stands in the lower of the two open blocks findGroundPosition
			// required.
			BlockPos spawnPos = groundPos.m_7494_();
			if (!level.m_8055_(groundPos).m_280296_())
				continue;

			boolean tooClose = false;
			for (BlockPos existing : shopkeeperPositions.values()) {
				if (existing.m_123331_(spawnPos) < (MIN_SPAWN_SEPARATION * MIN_SPAWN_SEPARATION)) {
					tooClose = true;
					break;
				}
			}
			if (tooClose)
				continue;

			RayleighShopkeeperEntity shopkeeper = ShopModEntities.RAYLEIGH_SHOPKEEPER.get().m_262496_(level, spawnPos, MobSpawnType.EVENT);
			if (shopkeeper != null) {
				shopkeeper.m_146922_(random.nextFloat() * 360);
				activeShopkeepers.add(shopkeeper.m_20148_());
				shopkeeperPositions.put(shopkeeper.m_20148_(), spawnPos);
				shopkeeperSpawnTime.put(shopkeeper.m_20148_(), System.currentTimeMillis());
				player.m_5661_(Component.m_237115_("chat.umpremakeshop.shopkeeper.rayleigh_spawn"), false);

				for (Player nearbyPlayer : level.m_6907_()) {
					if (nearbyPlayer.m_20280_(shopkeeper) < 256.0 && nearbyPlayer != player) {
						nearbyPlayer.m_5661_(Component.m_237115_("chat.umpremakeshop.shopkeeper.rayleigh_spawn_nearby"), false);
					}
				}
				return;
			}
		}
	}

	/**
	 * Checks 21 heights from y - 10 up to y + 10 and stops at the first match, which is the lowest
	 * one; returns null if none match.
	 */
	private static BlockPos findGroundPosition(Level level, BlockPos startPos) {
		for (int y = startPos.m_123342_() - 10; y <= startPos.m_123342_() + 10; y++) {
			BlockPos checkPos = new BlockPos(startPos.m_123341_(), y, startPos.m_123343_());
			BlockPos abovePos = checkPos.m_7494_();
			if (level.m_8055_(checkPos).m_280296_()
					&& level.m_8055_(abovePos).m_60795_()
					&& level.m_8055_(abovePos.m_7494_()).m_60795_()) {
				return checkPos;
			}
		}
		return null;
	}

	/**
	 * Pairwise check over loaded tracked shopkeepers: for each pair within 250000, b, the later
	 * one in HashSet iteration order, is removed; tracked UUIDs resolving to null are untracked.
	 */
	private static void despawnDuplicates(ServerLevel level) {
		List<UUID> toRemove = new ArrayList<>();
		List<RayleighShopkeeperEntity> loaded = new ArrayList<>();
		for (UUID uuid : activeShopkeepers) {
			Entity entity = level.m_8791_(uuid);
			if (entity instanceof RayleighShopkeeperEntity rayleigh) {
				loaded.add(rayleigh);
			} else if (entity == null) {
				toRemove.add(uuid);
			}
		}
		for (int i = 0; i < loaded.size(); i++) {
			for (int j = i + 1; j < loaded.size(); j++) {
				RayleighShopkeeperEntity a = loaded.get(i);
				RayleighShopkeeperEntity b = loaded.get(j);
				if (a.m_6084_() && a.m_20280_(b) < (GLOBAL_PROXIMITY_RADIUS * GLOBAL_PROXIMITY_RADIUS)) {
					b.m_146870_();
					toRemove.add(b.m_20148_());
				}
			}
		}
		// Removal is deferred to here so activeShopkeepers is not changed while the first loop
		// iterates it.
		toRemove.forEach(staleId -> {
			activeShopkeepers.remove(staleId);
			shopkeeperPositions.remove(staleId);
			shopkeeperSpawnTime.remove(staleId);
		});
	}

	/**
	 * The only method that removes a player's cooldown; the next tick may then spawn for them if
	 * no shopkeeper is near.
	 */
	public static void resetPlayerCooldown(UUID playerId) {
		playerLastSpawnTime.remove(playerId);
	}
}
