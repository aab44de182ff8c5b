// Stand-in for MinecraftServer (Minecraft): runs the overworld, its players, scheduled tasks and a few commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer extends BlockableEventLoop<TickTask> {
	private final ServerLevel overworld;
	private final List<ServerLevel> levels = new ArrayList<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	/** The "save": each player's persistent data as it was at logout. */
	private final Map<UUID, CompoundTag> savedData = new HashMap<>();
	private int tickCount;

	public MinecraftServer() {
		super("Server");
		overworld = new ServerLevel(this, Level.f_46428_);
		levels.add(overworld);
		ServerLifecycleHooks.setCurrentServer(this);
	}

	// ---- game members ----
	public ServerLevel m_129783_() {
		return overworld;
	}

	public int m_129921_() {
		return tickCount;
	}

	/** As the game does: a task runs once it is more than 3 ticks late, or at once while the server has time to spare. */
	@Override
	protected boolean shouldRun(TickTask task) {
		return task.m_136254_() + 3 < tickCount || haveTime();
	}

	/** Host: the stand-in does nothing between ticks, so each tick leaves time to spare. */
	protected boolean haveTime() {
		return true;
	}

	// ---- host ----
	public List<ServerLevel> getAllLevels() {
		return List.copyOf(levels);
	}

	public List<ServerPlayer> getPlayers() {
		return List.copyOf(players);
	}

	/** A player joins: placed at (0.5, 64, 0.5) in the overworld with its saved persistent data, then PlayerLoggedInEvent. */
	public ServerPlayer login(UUID id, String name) {
		ServerPlayer player = new ServerPlayer(this, overworld, id, name);
		player.m_7678_(0.5, Level.GROUND_Y, 0.5, 0f, 0f);
		CompoundTag saved = savedData.get(id);
		if (saved != null)
			player.setPersistentData(saved.copy());
		overworld.m_7967_(player);
		players.add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	/** A player leaves: PlayerLoggedOutEvent, then its persistent data is saved and it leaves the level. */
	public void logout(ServerPlayer player) {
		if (!players.contains(player))
			return;
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		savedData.put(player.m_20148_(), player.getPersistentData().copy());
		players.remove(player);
		player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
	}

	/** One server tick. */
	public void tick() {
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerLevel level : levels) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
			level.tick();
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
		}
		// Tasks run here, before ServerTickEvent END; the game runs them after the tick, while it
		// waits for the next one.
		runAllTasks();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}

	/** Host: the game quits: every player logs out, then ServerStoppedEvent. */
	public void stop() {
		for (ServerPlayer player : getPlayers())
			logout(player);
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
	}

	public void runTicks(int count) {
		for (int i = 0; i < count; i++)
			tick();
	}

	/** Runs "/gamerule <name> <true|false>" or "/time set <day|night|ticks>"; throws IllegalArgumentException for anything else. */
	public void executeCommand(String command) {
		String[] words = command.trim().replaceFirst("^/", "").split("\\s+");
		if (words.length == 3 && words[0].equals("gamerule")) {
			for (ServerLevel level : levels)
				if (!level.m_46469_().set(words[1], words[2]))
					throw new IllegalArgumentException("Bad gamerule command: " + command);
			return;
		}
		if (words.length == 3 && words[0].equals("time") && words[1].equals("set")) {
			long time = switch (words[2]) {
				case "day" -> 1000L;
				case "night" -> 13000L;
				default -> {
					try {
						yield Long.parseLong(words[2]);
					} catch (NumberFormatException e) {
						throw new IllegalArgumentException("Bad time: " + command);
					}
				}
			};
			for (ServerLevel level : levels)
				level.setDayTime(time);
			return;
		}
		throw new IllegalArgumentException("Unknown command: " + command);
	}
}
