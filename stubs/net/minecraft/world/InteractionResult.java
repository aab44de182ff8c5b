// Stand-in for net.minecraft.world.InteractionResult (Minecraft 1.20.1): outcome of an interaction.
package net.minecraft.world;

/**
 * Lacks the game's CONSUME_PARTIAL, so ordinals after CONSUME differ.
 */
public enum InteractionResult {
	SUCCESS,
	CONSUME,
	PASS,
	FAIL
}
