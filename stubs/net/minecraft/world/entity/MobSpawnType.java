// Stand-in for MobSpawnType (Minecraft): why an entity was spawned.
package net.minecraft.world.entity;

/**
 * Only EVENT; the game has NATURAL, SPAWNER and more.
 */
public enum MobSpawnType { EVENT }
