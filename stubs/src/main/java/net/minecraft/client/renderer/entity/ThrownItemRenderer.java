// Stand-in for Minecraft's ThrownItemRenderer: draws a thrown projectile as its item.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
	private final ItemRenderer itemRenderer;

	public ThrownItemRenderer(EntityRendererProvider.Context context) {
		super(context);
		itemRenderer = context.m_174025_();
	}

	@Override
	public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
		// Unlike Minecraft, there is no camera-facing rotation or scaling, and no name tag; the
		// item is drawn with the pose as given.
		if (entity instanceof ThrowableItemProjectile projectile)
			itemRenderer.m_269128_(projectile.m_7846_(), ItemDisplayContext.GROUND, light, 0, pose, buffers, entity.m_9236_(), entity.m_19879_());
	}

	@Override
	public ResourceLocation m_5478_(T entity) {
		return InventoryMenu.f_39692_;
	}
}
