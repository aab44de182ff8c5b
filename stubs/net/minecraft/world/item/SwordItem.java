// Stand-in for net.minecraft.world.item.SwordItem (Minecraft 1.20.1): the sword item class.
package net.minecraft.world.item;

public class SwordItem extends Item {
	public SwordItem(Item.Properties properties) {
		super(properties);
	}
}
