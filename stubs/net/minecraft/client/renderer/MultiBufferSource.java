// Stand-in for MultiBufferSource (Minecraft): hands out a buffer per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	/** Host: remembers every RenderType asked for, in order. */
	class Recording implements MultiBufferSource {
		private final List<RenderType> requested = new ArrayList<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			requested.add(type);
			return new VertexConsumer() {};
		}

		public List<RenderType> getRequested() {
			return requested;
		}
	}
}
