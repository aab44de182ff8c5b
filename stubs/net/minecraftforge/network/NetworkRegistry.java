// Stand-in for Forge's NetworkRegistry (Minecraft Forge): creates the named message channels.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new HashMap<>();

	/** Client and server are the same build here, so each side checks the one protocol version. A new channel of a name replaces the old one. */
	public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		String version = networkProtocolVersion.get();
		boolean compatible = clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
		SimpleChannel channel = new SimpleChannel(name, compatible);
		// A repeated name replaces the channel here; Forge rejects a duplicate channel name.
		CHANNELS.put(name, channel);
		return channel;
	}

	/** Host: the channel currently registered under the name, or null. */
	public static synchronized SimpleChannel getChannel(ResourceLocation name) {
		return CHANNELS.get(name);
	}
}
