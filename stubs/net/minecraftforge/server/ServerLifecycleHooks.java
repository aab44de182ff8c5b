// Stand-in for Forge's ServerLifecycleHooks (Minecraft Forge): knows the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static volatile MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/** Host: called by the MinecraftServer constructor. */
	public static void setCurrentServer(MinecraftServer server) {
		currentServer = server;
	}
}
