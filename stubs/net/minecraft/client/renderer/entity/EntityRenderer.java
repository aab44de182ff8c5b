// Stand-in for EntityRenderer (Minecraft): base of entity renderers, holding the shadow radius.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected float f_114477_;

	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	/** Host: draws one frame of the entity into the given buffers. */
	public abstract void render(T entity, float partialTick, MultiBufferSource buffers);

	/** Host. */
	public float getShadowRadius() {
		return f_114477_;
	}
}
