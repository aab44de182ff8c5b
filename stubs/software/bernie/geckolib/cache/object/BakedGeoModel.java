// Stand-in for BakedGeoModel (GeckoLib 4): a loaded model, here only the geometry file it came from.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation source) {
}
