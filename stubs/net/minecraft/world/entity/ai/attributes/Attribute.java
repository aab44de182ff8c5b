// Stand-in for Attribute (Minecraft): a named entity statistic.
package net.minecraft.world.entity.ai.attributes;

/**
 * No default value or range, unlike the game's attributes.
 */
public class Attribute {
	private final String descriptionId;

	public Attribute(String descriptionId) {
		this.descriptionId = descriptionId;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	@Override
	public String toString() {
		return descriptionId;
	}
}
