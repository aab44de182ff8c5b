// Stand-in for LevelEntityGetter (Minecraft): lists a level's loaded entities.
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
	Iterable<T> m_142273_();
}
