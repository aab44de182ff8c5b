// Stand-in for Forge's PacketDistributor (Minecraft Forge): picks the players a server message goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Unlike Forge, whose targets send packets through server connections, this stub's target only
 * lists players, and ALL gives an empty list while no server runs.
 */
public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(
			player -> () -> List.of(Objects.requireNonNull(player.get(), "target player")));
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>(ignored -> () -> {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server == null ? List.of() : new ArrayList<>(server.getPlayers());
	});

	private final Function<Supplier<T>, Supplier<List<ServerPlayer>>> targets;

	private PacketDistributor(Function<Supplier<T>, Supplier<List<ServerPlayer>>> targets) {
		this.targets = targets;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(targets.apply(input));
	}

	public PacketTarget noArg() {
		return new PacketTarget(targets.apply(() -> null));
	}

	public static class PacketTarget {
		private final Supplier<List<ServerPlayer>> players;

		private PacketTarget(Supplier<List<ServerPlayer>> players) {
			this.players = players;
		}

		/** Host: the players this target reaches, worked out now. */
		public List<ServerPlayer> getPlayers() {
			return players.get();
		}
	}
}
