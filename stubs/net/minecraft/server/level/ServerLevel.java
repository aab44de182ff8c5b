// Stand-in for ServerLevel (Minecraft): the server's level, with its server, entity lookup and a particle log.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;

public class ServerLevel extends Level {
	/** Host: one particle burst sent to clients. */
	public record ParticleRecord(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
	}

	private final MinecraftServer server;
	private final List<ParticleRecord> particleLog = Collections.synchronizedList(new ArrayList<>());

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
	}

	public List<ParticleRecord> getParticleLog() {
		return particleLog;
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		// Builds a fresh list on each call, unlike the game's live player list.
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity e : getAllEntities())
			if (e instanceof ServerPlayer p)
				players.add(p);
		return players;
	}

	public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Records the burst instead of sending it and returns count; the game returns how many
		// players it was sent to.
		particleLog.add(new ParticleRecord(type, x, y, z, count, dx, dy, dz, speed));
		return count;
	}

	public Entity m_8791_(UUID id) {
		return getEntityByUuid(id);
	}

	public LevelEntityGetter<Entity> m_142646_() {
		return this::getAllEntities;
	}
}
