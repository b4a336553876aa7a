// Stand-in for Minecraft's ItemRenderer: draws an item as one textured quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
	/**
	 * Ignores isItem and glint, unlike Minecraft, which layers a glint buffer over glinting items.
	 */
	public static VertexConsumer m_115222_(MultiBufferSource buffers, RenderType type, boolean isItem, boolean glint) {
		return buffers.m_6299_(type);
	}

	public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
		if (stack.m_41619_())
			return;
		VertexConsumer consumer = buffers.m_6299_(RenderType.m_110452_(InventoryMenu.f_39692_));
		Matrix4f matrix = pose.m_85850_().m_252922_();
		float[][] corners = {{-0.5F, -0.5F}, {0.5F, -0.5F}, {0.5F, 0.5F}, {-0.5F, 0.5F}};
		for (float[] corner : corners)
			consumer.m_252986_(matrix, corner[0], corner[1], 0F).m_6122_(255, 255, 255, 255).m_5752_();
	}
}
