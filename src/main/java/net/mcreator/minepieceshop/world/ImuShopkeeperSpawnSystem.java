package net.mcreator.minepieceshop.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.mcreator.minepieceshop.entity.ImuShopkeeperEntity;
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

/**
 * Spawns the Imu shopkeeper near players.
 * Only spawns in the Overworld dimension.
 * Uses per-player cooldowns and tracks spawned shopkeepers.
 */
@Mod.EventBusSubscriber(modid = "minepieceshop")
public class ImuShopkeeperSpawnSystem {
    /**
     * Keyed by player UUID. Entries are removed only through resetPlayerCooldown.
     */
    private static final Map<UUID, Long> playerLastSpawnTime = new HashMap<>();
    /**
     * Compared against System.currentTimeMillis(), so this is wall-clock time and continues to
     * count while the server is paused.
     */
    private static final int SPAWN_COOLDOWN = 3600000; // 1 hour cooldown per player
    private static final int SPAWN_RADIUS = 80; // spawn within this radius of player
    private static final int GLOBAL_PROXIMITY_RADIUS = 500; // One shopkeeper per 500 blocks radius
    private static final int MIN_SPAWN_SEPARATION = 50; // Minimum 50 blocks between shopkeepers

    private static final long DESPAWN_TIMEOUT = 60 * 60 * 1000; // 1 hour
    private static final int DESPAWN_PLAYER_RANGE = 300; // 300 blocks

    private static final Set<UUID> activeShopkeepers = new HashSet<>();
    private static final Map<UUID, BlockPos> shopkeeperPositions = new HashMap<>();
    private static final Map<UUID, Long> shopkeeperSpawnTime = new HashMap<>();

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs once per tick, at the END phase, on the server side only.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_())
            return;
        // Only run in Overworld
        if (event.level.m_46472_() != Level.f_46428_)
            return;

        // Check the Imu gamerule
        MinecraftServer server = event.level.m_7654_();
        if (!ShopGamerules.isImuEnabled(server))
            return;

        ServerLevel level = (ServerLevel) event.level;
        long currentTime = System.currentTimeMillis();

        // Synchronize activeShopkeepers with existing entities in the world
        syncTrackingWithWorld(level, currentTime);

        // Per-entity despawn logic
        // Despawn if older than 1 hour, or if no player is within 300 blocks
        activeShopkeepers.removeIf(uuid -> {
            // An entity with no recorded spawn time gets an age of 0 here and so is not despawned
            // for age on this pass.
            long age = currentTime - shopkeeperSpawnTime.getOrDefault(uuid, currentTime);
            Entity entity = level.m_8791_(uuid);

            // Remove if entity is dead/missing
            if (entity == null || !entity.m_6084_()) {
                shopkeeperPositions.remove(uuid);
                shopkeeperSpawnTime.remove(uuid);
                return true; // Remove from activeShopkeepers
            }

            if (age > DESPAWN_TIMEOUT) {
                entity.m_146870_();
                shopkeeperPositions.remove(uuid);
                shopkeeperSpawnTime.remove(uuid);
                return true; // Remove from activeShopkeepers
            }

            // Check if any player is within 300 blocks
            boolean playerNearby = false;
            for (Player p : level.m_6907_()) {
                // Squared distances are compared, which avoids a square root. 300 × 300 = 90000.
                if (entity.m_20280_(p) < (double) DESPAWN_PLAYER_RANGE * DESPAWN_PLAYER_RANGE) { // 300^2
                    playerNearby = true;
                    break;
                }
            }

            if (!playerNearby) {
                entity.m_146870_();
                shopkeeperPositions.remove(uuid);
                shopkeeperSpawnTime.remove(uuid);
                return true; // Remove from activeShopkeepers
            }

            return false; // Keep in world and track
        });

        // Despawn shopkeepers that are too close to each other
        despawnDuplicates(level);

        // Try to spawn near players who haven't got one nearby yet
        for (Player player : level.m_6907_()) {
            UUID playerId = player.m_20148_();

            // Check 1-hour cooldown for this player
            Long lastSpawn = playerLastSpawnTime.get(playerId);
            // The cooldown is recorded whether or not the spawn actually succeeds, so a failed
            // attempt still blocks that player for an hour.
            if (lastSpawn != null && currentTime - lastSpawn < SPAWN_COOLDOWN)
                continue;

            // Only at night or when the sky is darkened
            if (!level.m_46462_() && level.m_7445_() <= 4)
                continue;

            // Check if this player already has a shopkeeper within 500 blocks
            boolean hasNearbyShopkeeper = false;
            for (UUID shopkeeperUuid : activeShopkeepers) {
                Entity shopkeeper = level.m_8791_(shopkeeperUuid);
                if (shopkeeper != null) {
                    double distSq = shopkeeper.m_20280_(player);
                    if (distSq < (double) GLOBAL_PROXIMITY_RADIUS * GLOBAL_PROXIMITY_RADIUS) {
                        hasNearbyShopkeeper = true;
                        break;
                    }
                }
            }

            if (hasNearbyShopkeeper)
                continue;

            // Spawn new shopkeeper near this player
            spawnShopkeeperNearPlayer(level, player);
            playerLastSpawnTime.put(playerId, currentTime);
        }
    }

    /**
     * Only entities that are currently loaded are seen here. A shopkeeper in an unloaded chunk
     * stays untracked until its chunk loads again.
     */
    private static void syncTrackingWithWorld(ServerLevel level, long currentTime) {
        // Collect all ImuShopkeeperEntities currently in the world
        // We check against the entity manager to find all loaded entities
        for (Entity entity : level.m_142646_().m_142273_()) {
            if (entity instanceof ImuShopkeeperEntity shopkeeper) {
                if (shopkeeper.m_6084_()) {
                    UUID uuid = shopkeeper.m_20148_();
                    activeShopkeepers.add(uuid);
                    shopkeeperPositions.put(uuid, shopkeeper.m_20183_());
                    shopkeeperSpawnTime.putIfAbsent(uuid, currentTime);
                }
            }
        }
    }

    /**
     * Tracked UUIDs that no longer resolve to an entity are dropped from tracking. Each loaded
     * pair is checked in turn.
     */
    private static void despawnDuplicates(ServerLevel level) {
        List<UUID> toRemove = new ArrayList<>();
        List<ImuShopkeeperEntity> loaded = new ArrayList<>();

        // Collect loaded entities
        for (UUID uuid : activeShopkeepers) {
            Entity e = level.m_8791_(uuid);
            if (e instanceof ImuShopkeeperEntity imu) {
                loaded.add(imu);
            } else if (e == null) {
                // Not tracked/loaded anymore, will be synced or lost
                toRemove.add(uuid);
            }
        }

        // Compare loaded entities for proximity
        for (int i = 0; i < loaded.size(); i++) {
            for (int j = i + 1; j < loaded.size(); j++) {
                ImuShopkeeperEntity a = loaded.get(i);
                ImuShopkeeperEntity b = loaded.get(j);

                // If two shopkeepers are within 500 blocks of each other, remove one
                if (a.m_6084_() && a.m_20280_(b) < (double) GLOBAL_PROXIMITY_RADIUS * GLOBAL_PROXIMITY_RADIUS) {
                    b.m_146870_();
                    toRemove.add(b.m_20148_());
                }
            }
        }

        toRemove.forEach(uuid -> {
            activeShopkeepers.remove(uuid);
            shopkeeperPositions.remove(uuid);
            shopkeeperSpawnTime.remove(uuid);
        });
    }

    private static void spawnShopkeeperNearPlayer(ServerLevel level, Player player) {
        Random random = new Random();

        // Try to find a valid spawn position near the player
        for (int attempts = 0; attempts < 30; attempts++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // The distance is drawn uniformly from 20 up to 80 blocks from the player.
            double distance = 20 + random.nextDouble() * (SPAWN_RADIUS - 20);
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;

            // Find ground level at this X,Z
            BlockPos groundPos = findGroundPosition(level, new BlockPos((int) x, (int) player.m_20186_(), (int) z));

            if (groundPos != null) {
                BlockPos spawnPos = groundPos.m_7494_(); // Above ground

                // Check for safe spawn: solid block below
                if (level.m_8055_(groundPos).m_280296_()) {

                    // Check minimum separation from other shopkeepers (50 blocks)
                    boolean tooClose = false;
                    for (BlockPos otherPos : shopkeeperPositions.values()) {
                        // Positions are compared as squared distance: 50² = 2500.
                        if (otherPos.m_123331_(spawnPos) < MIN_SPAWN_SEPARATION * MIN_SPAWN_SEPARATION) {
                            tooClose = true;
                            break;
                        }
                    }

                    if (tooClose)
                        continue; // Try another position

                    ImuShopkeeperEntity shopkeeper = ShopModEntities.IMU_SHOPKEEPER.get()
                            .m_262496_(level, spawnPos, MobSpawnType.EVENT);
                    if (shopkeeper != null) {
                        shopkeeper.m_146922_(random.nextFloat() * 360);
                        activeShopkeepers.add(shopkeeper.m_20148_());
                        shopkeeperPositions.put(shopkeeper.m_20148_(), spawnPos);
                        shopkeeperSpawnTime.put(shopkeeper.m_20148_(), System.currentTimeMillis());

                        // Notify player of the spawn
                        player.m_5661_(Component.m_237115_("chat.umpremakeshop.shopkeeper.imu_spawn"), false);

                        // Notify nearby players
                        for (Player nearbyPlayer : level.m_6907_()) {
                            // A squared distance of 256 means within 16 blocks of the shopkeeper.
                            // The spawning player is excluded because that player has already been
                            // told.
                            if (nearbyPlayer.m_20280_(shopkeeper) < 256 && nearbyPlayer != player) {
                                nearbyPlayer.m_5661_(
                                        Component.m_237115_("chat.umpremakeshop.shopkeeper.imu_spawn_nearby"), false);
                            }
                        }

                        return;
                    }
                }
            }
        }
    }

    /**
     * Scans upward from 10 below to 10 above the start height. It returns the lowest solid block
     * that has two blocks of air above it, or null if there is none.
     */
    private static BlockPos findGroundPosition(Level level, BlockPos startPos) {
        // Search for ground within reasonable range
        for (int y = startPos.m_123342_() - 10; y <= startPos.m_123342_() + 10; y++) {
            BlockPos checkPos = new BlockPos(startPos.m_123341_(), y, startPos.m_123343_());
            BlockPos abovePos = checkPos.m_7494_();

            if (level.m_8055_(checkPos).m_280296_() &&
                    level.m_8055_(abovePos).m_60795_() &&
                    level.m_8055_(abovePos.m_7494_()).m_60795_()) {
                return checkPos;
            }
        }
        return null;
    }

    /**
     * Reset spawn cooldown for a player
     */
    public static void resetPlayerCooldown(UUID playerId) {
        playerLastSpawnTime.remove(playerId);
    }
}
