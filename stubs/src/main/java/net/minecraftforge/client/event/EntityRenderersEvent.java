// Stand-in for Forge's EntityRenderersEvent: collects the entity and block entity renderers; a later registration replaces an earlier one.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
	public static class RegisterRenderers extends EntityRenderersEvent {
		private final Map<EntityType<?>, EntityRendererProvider<?>> entityProviders = new HashMap<>();
		private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityProviders = new HashMap<>();

		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
			entityProviders.put(type, provider);
		}

		public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
			blockEntityProviders.put(type, provider);
		}

		/**
		 * Forge's RegisterRenderers has no such getter; these maps only let the stub report what
		 * was registered.
		 */
		public Map<EntityType<?>, EntityRendererProvider<?>> entityProviders() {
			return entityProviders;
		}

		public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityProviders() {
			return blockEntityProviders;
		}
	}
}
