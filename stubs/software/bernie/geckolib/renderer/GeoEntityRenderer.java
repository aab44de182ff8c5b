// Stand-in for GeoEntityRenderer (GeckoLib 4): animates a GeckoLib entity and runs its render layers.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * In this stub, render draws no model itself and only runs the layers, with a fresh PoseStack,
 * full-bright light and a fixed overlay, whereas GeckoLib renders the baked model before its
 * layers.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
	private static final int FULL_BRIGHT = 0xF000F0;
	private static final int NO_OVERLAY = 10 << 16;
	private final GeoModel<T> model;
	private final List<GeoRenderLayer<T>> layers = new ArrayList<>();
	private int reRenderCount;

	public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
		super(context);
		this.model = model;
	}

	public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
		layers.add(layer);
		return this;
	}

	/** Host: runs every controller (registered on first use), draws the base pass, then each layer. */
	@Override
	public void render(T entity, float partialTick, MultiBufferSource buffers) {
		boolean moving = entity.m_20184_().m_165925_() > 1.0E-6;
		for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().getAnimationControllers().values())
			controller.process(moving);
		BakedGeoModel baked = new BakedGeoModel(model.getModelResource(entity));
		RenderType type = RenderType.entityCutoutNoCull(model.getTextureResource(entity));
		VertexConsumer buffer = buffers.m_6299_(type);
		PoseStack poseStack = new PoseStack();
		for (GeoRenderLayer<T> layer : layers)
			layer.render(poseStack, entity, baked, type, buffers, buffer, partialTick, FULL_BRIGHT, NO_OVERLAY);
	}

	@Override
	public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
			VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// In this stub, reRender only counts calls, unlike GeckoLib, which draws the baked model
		// again with the given render type and buffer.
		reRenderCount++;
	}

	/** Host. */
	public GeoModel<T> getGeoModel() {
		return model;
	}

	/** Host. */
	public List<GeoRenderLayer<T>> getRenderLayers() {
		return Collections.unmodifiableList(layers);
	}

	/** Host: how many extra passes layers asked for. */
	public int getReRenderCount() {
		return reRenderCount;
	}
}
