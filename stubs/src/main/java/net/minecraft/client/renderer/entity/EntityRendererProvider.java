// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> m_174009_(Context context);

	record Context(EntityRenderDispatcher m_174022_, ItemRenderer m_174025_) {
	}
}
