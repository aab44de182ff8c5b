// Stand-in for net.minecraft.world.item.AxeItem (Minecraft 1.20.1): the axe item class.
package net.minecraft.world.item;

public class AxeItem extends Item {
	public AxeItem(Item.Properties properties) {
		super(properties);
	}
}
