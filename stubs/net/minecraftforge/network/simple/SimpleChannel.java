// Stand-in for Forge's SimpleChannel (Minecraft Forge): indexed messages encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Sends no bytes between machines: each message is encoded into a buffer and decoded again in the
 * same JVM, so only the player of the client running in this process can receive it. An
 * incompatible channel drops messages silently here, while Forge refuses the connection on a
 * version mismatch.
 */
public class SimpleChannel {
	private record Codec<M>(Class<M> type, int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
	}

	private final ResourceLocation name;
	private final boolean compatible;
	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

	/** Host: made by NetworkRegistry.newSimpleChannel; an incompatible channel drops every message. */
	public SimpleChannel(ResourceLocation name, boolean compatible) {
		this.name = name;
		this.compatible = compatible;
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
		return new MessageBuilder<>(this, type, index, direction);
	}

	/** Server to the target's players: only the player of the client in this JVM receives it. */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		ByteBuf wire = encode(message);
		for (ServerPlayer player : target.getPlayers()) {
			UUID clientId = clientPlayerId();
			// Server messages aimed at other players are dropped.
			if (compatible && clientId != null && clientId.equals(player.m_20148_()))
				receive(wire.copy(), NetworkDirection.PLAY_TO_CLIENT, null);
		}
	}

	/** Client to server: handled with the server player whose UUID is the client player's. */
	public <M> void sendToServer(M message) {
		ByteBuf wire = encode(message);
		UUID clientId = clientPlayerId();
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (!compatible || clientId == null || server == null)
			return;
		for (ServerPlayer player : server.getPlayers()) {
			if (clientId.equals(player.m_20148_())) {
				receive(wire, NetworkDirection.PLAY_TO_SERVER, player);
				return;
			}
		}
	}

	private static UUID clientPlayerId() {
		if (!Minecraft.hasInstance() || Minecraft.m_91087_().f_91074_ == null)
			return null;
		return Minecraft.m_91087_().f_91074_.m_20148_();
	}

	@SuppressWarnings("unchecked")
	private <M> ByteBuf encode(M message) {
		Codec<M> codec = (Codec<M>) byType.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
		ByteBuf wire = Unpooled.buffer();
		wire.writeByte(codec.index());
		if (codec.encoder() != null)
			codec.encoder().accept(message, new FriendlyByteBuf(wire));
		return wire;
	}

	private void receive(ByteBuf wire, NetworkDirection direction, ServerPlayer sender) {
		Codec<?> codec = byIndex.get((int) wire.readUnsignedByte());
		if (codec == null || codec.decoder() == null || codec.consumer() == null)
			return;
		if (codec.direction() != direction) {
			System.err.println("[" + name + "] dropped " + codec.type().getSimpleName() + ": received on the wrong side (" + direction + ")");
			return;
		}
		handle(codec, new FriendlyByteBuf(wire), new NetworkEvent.Context(direction, sender));
	}

	private static <M> void handle(Codec<M> codec, FriendlyByteBuf buf, NetworkEvent.Context context) {
		M message = codec.decoder().apply(buf);
		codec.consumer().accept(message, () -> context);
		context.setPacketHandled(true);
	}

	public static class MessageBuilder<M> {
		private final SimpleChannel channel;
		private final Class<M> type;
		private final int index;
		private final NetworkDirection direction;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

		private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
			this.channel = channel;
			this.type = type;
			this.index = index;
			this.direction = direction;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		/** The handler runs on the game thread; the packet is marked handled afterwards. */
		public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
			// The handler is not queued onto the main thread as in Forge; receive calls it at once
			// on the sending thread.
			this.consumer = handler;
			return this;
		}

		public void add() {
			if (index < 0 || index > 255)
				throw new IllegalArgumentException("Message index " + index + " is out of range 0-255");
			Codec<M> codec = new Codec<>(type, index, direction, encoder, decoder, consumer);
			channel.byIndex.put(index, codec);
			channel.byType.put(type, codec);
		}
	}
}
