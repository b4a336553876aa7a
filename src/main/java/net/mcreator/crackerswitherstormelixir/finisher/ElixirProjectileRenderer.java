/*
 * Draws the thrown elixir entity as the ELIXIR item stack at three quarters scale. The stack is
 * turned by the camera rotation from f_114476_ and then by a half turn, with the GROUND display
 * context and the caller's packed light. The pose push and pop wrap only the item, so the base
 * renderer gets the pose unchanged. The texture getter returns InventoryMenu.f_39692_.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.crackerswitherstormelixir.entity.PotionElixirEntity;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ElixirProjectileRenderer extends EntityRenderer<PotionElixirEntity> {

	public ElixirProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void m_7392_(PotionElixirEntity entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight) {
		pose.m_85836_();
		// Scaling comes first, so the rotations below act on the scaled item.
		pose.m_85841_(0.75f, 0.75f, 0.75f);
		// face the camera like a thrown item
		pose.m_252781_(this.f_114476_.m_253208_());
		// Adds a half turn on top of the camera rotation.
		pose.m_252781_(Axis.f_252436_.m_252977_(180.0f));
		Minecraft.m_91087_().m_91291_().m_269128_(new ItemStack(CrackersWitherStormElixirModItems.ELIXIR.get()), ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, pose, buffers, entity.m_9236_(),
				entity.m_19879_());
		// Popping before super keeps the scale and turns away from the base renderer.
		pose.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, pose, buffers, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(PotionElixirEntity entity) {
		return InventoryMenu.f_39692_;
	}
}
