// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft 1.20.1): a registered status effect kind.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;

	public MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	public MobEffectCategory getCategory() {
		return category;
	}

	public int getColor() {
		return color;
	}

	/** "effect.<namespace>.<path>" from the registry key. */
	public String getDescriptionId() {
		ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(this);
		// An unregistered effect gives "effect.unregistered" in this stub, whereas the game's
		// Util.makeDescriptionId puts "unregistered_sadface" after the prefix.
		return key == null ? "effect.unregistered" : "effect." + key.getNamespace() + "." + key.getPath().replace('/', '.');
	}

	@Override
	public String toString() {
		ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(this);
		return key != null ? key.toString() : super.toString();
	}
}
