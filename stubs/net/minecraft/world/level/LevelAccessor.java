// Stand-in for LevelAccessor (Minecraft): the common view of a level.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
