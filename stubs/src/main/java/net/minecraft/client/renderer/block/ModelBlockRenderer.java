// Stand-in for Minecraft's ModelBlockRenderer: draws a block model as the six faces of a cube.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
	public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float red, float green, float blue, int light, int overlay, ModelData data, RenderType type) {
		// Ignores the model, light, overlay and data, unlike Minecraft, which emits the model's
		// baked quads; here it is always 24 vertices, six quads.
		for (int vertex = 0; vertex < 24; vertex++) {
			int corner = (vertex % 4 + vertex / 4) % 4;
			consumer.m_252986_(pose.m_252922_(), corner & 1, (corner >> 1) & 1, vertex / 4 % 2).m_6122_((int) (red * 255), (int) (green * 255), (int) (blue * 255), 255).m_5752_();
		}
	}
}
