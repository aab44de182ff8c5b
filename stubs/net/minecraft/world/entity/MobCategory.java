// Stand-in for MobCategory (Minecraft): the spawn group of an entity type.
package net.minecraft.world.entity;

/**
 * Only two of the game's categories; MONSTER and others are absent.
 */
public enum MobCategory { CREATURE, MISC }
