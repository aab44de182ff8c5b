// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.20.1): the volume category a sound plays in.
package net.minecraft.sounds;

/**
 * Only four of the game's sound categories; MUSIC, BLOCKS, AMBIENT and others are absent.
 */
public enum SoundSource {
	MASTER,
	HOSTILE,
	NEUTRAL,
	PLAYERS
}
