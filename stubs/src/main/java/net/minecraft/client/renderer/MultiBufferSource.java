// Stand-in for Minecraft's MultiBufferSource: vertex buffers by render type; ending a batch records its quads in the client's frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import org.joml.Matrix4f;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, int[]> vertices = new HashMap<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			int[] count = vertices.computeIfAbsent(type, t -> new int[1]);
			return new VertexConsumer() {
				// Position and colour are dropped; unlike Minecraft's buffers, which store each
				// vertex, only the count of ended vertices is kept.
				@Override
				public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
					return this;
				}

				@Override
				public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
					return this;
				}

				@Override
				public void m_5752_() {
					count[0]++;
				}
			};
		}

		public void m_109912_(RenderType type) {
			int[] count = vertices.remove(type);
			// Unlike Minecraft, which draws the batch, this only adds whole quads (count / 4) to
			// the frame tally.
			if (count != null && count[0] >= 4)
				Minecraft.m_91087_().frame.quads.merge(type.name(), count[0] / 4, Integer::sum);
		}

		public void m_109911_() {
			for (RenderType type : vertices.keySet().toArray(new RenderType[0]))
				m_109912_(type);
		}
	}
}
