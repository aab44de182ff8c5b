// Stand-in for net.minecraft.world.item.CreativeModeTabs (Minecraft 1.20.1): keys of the vanilla creative tabs.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
	/** SPAWN_EGGS */
	public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.create(Registries.f_279569_, new ResourceLocation("minecraft", "spawn_eggs"));
}
