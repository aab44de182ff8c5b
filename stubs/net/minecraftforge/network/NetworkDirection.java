// Stand-in for Forge's NetworkDirection (Minecraft Forge): which way a play-phase message travels.
package net.minecraftforge.network;

public enum NetworkDirection {
	PLAY_TO_SERVER,
	PLAY_TO_CLIENT
}
