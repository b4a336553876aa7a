/*
 * Block entity renderer that draws the tile's own block state model through the block render
 * dispatcher. It uses the render type built from InventoryMenu.f_39692_ and the caller's light and
 * overlay. A push and pop wrap the work, and the pop runs even when a draw throws.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.crackerswitherstormelixir.block.ElixirDisplayTileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ElixirDisplayRenderer implements BlockEntityRenderer<ElixirDisplayTileEntity> {

	public ElixirDisplayRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void m_6922_(ElixirDisplayTileEntity tile, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
		BlockState state = tile.m_58900_();
		if (state.m_60734_() == null)
			return;
		pose.m_85836_();
		// Any throwable from the model lookup or draw is swallowed, so that frame simply shows
		// nothing for this tile.
		try {
			BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
			BakedModel model = dispatcher.m_110910_(state);
			RenderType layer = RenderType.m_110452_(InventoryMenu.f_39692_);
			VertexConsumer consumer = ItemRenderer.m_115222_(buffers, layer, true, true);
			// Colour factors of 1 leave the model untinted.
			dispatcher.m_110937_().renderModel(pose.m_85850_(), consumer, state, model, 1f, 1f, 1f, packedLight, packedOverlay, ModelData.EMPTY, layer);
		} catch (Throwable ignored) {
		} finally {
			// Runs on every path, so the pose stack stays balanced for the renderers after this
			// one.
			pose.m_85849_();
		}
	}
}
