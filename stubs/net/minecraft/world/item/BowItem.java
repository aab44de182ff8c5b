// Stand-in for net.minecraft.world.item.BowItem (Minecraft 1.20.1): the bow item class.
package net.minecraft.world.item;

public class BowItem extends Item {
	public BowItem(Item.Properties properties) {
		super(properties);
	}
}
