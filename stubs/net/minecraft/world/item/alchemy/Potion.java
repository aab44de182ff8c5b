// Stand-in for net.minecraft.world.item.alchemy.Potion (Minecraft 1.20.1): a registered potion kind.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Potion {
	@Override
	public String toString() {
		ResourceLocation key = ForgeRegistries.POTIONS.getKey(this);
		return key != null ? key.toString() : super.toString();
	}
}
