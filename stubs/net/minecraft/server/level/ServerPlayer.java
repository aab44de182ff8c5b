// Stand-in for ServerPlayer (Minecraft): a logged-in player on the server.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	private final MinecraftServer server;

	public ServerPlayer(MinecraftServer server, ServerLevel level, UUID id, String name) {
		super(level, id, name);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}
}
