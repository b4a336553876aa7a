/*
 * Registers three blocks and one block entity type directly in RegisterEvent, keeping the created
 * objects in static fields rather than registry holders. The block pass assigns ELIXIR_BLOCK and
 * both fog blocks. The block-entity pass then builds ELIXIR_BLOCK_TILE from ELIXIR_BLOCK, so it
 * relies on blocks being registered first. ClientSetup reads these fields later to set render
 * layers and the block-entity renderer, skipping any field that is still null.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.mcreator.crackerswitherstormelixir.block.BowelsFogBlock;
import net.mcreator.crackerswitherstormelixir.block.ElixirDisplayBlock;
import net.mcreator.crackerswitherstormelixir.block.ElixirDisplayTileEntity;
import net.mcreator.crackerswitherstormelixir.finisher.ElixirDisplayRenderer;
import net.mcreator.crackerswitherstormelixir.finisher.ElixirProjectileRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CrackersWitherStormElixirModExtraBlocks {
    /**
     * These fields stay null until the BLOCKS RegisterEvent runs, so nothing may read them
     * earlier.
     */
    public static Block ELIXIR_BLOCK;
    public static BlockEntityType<ElixirDisplayTileEntity> ELIXIR_BLOCK_TILE;
    public static Block BOWELS_GATEWAY_FOG;
    public static Block BOWELS_FOG;

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // RegisterEvent fires once per registry, and each lambda runs only for its matching key.
        event.register(ForgeRegistries.Keys.BLOCKS, helper -> {
            ELIXIR_BLOCK = new ElixirDisplayBlock();
            helper.register(new ResourceLocation("crackers_wither_storm_elixir", "elixir_block"), ELIXIR_BLOCK);

            // The boolean argument is the only difference between the two fog blocks, which are
            // registered under separate ids.
            BOWELS_GATEWAY_FOG = new BowelsFogBlock(true);
            helper.register(new ResourceLocation("crackers_wither_storm_elixir", "bowels_gateway_fog"), BOWELS_GATEWAY_FOG);

            BOWELS_FOG = new BowelsFogBlock(false);
            helper.register(new ResourceLocation("crackers_wither_storm_elixir", "bowels_fog"), BOWELS_FOG);
        });

        event.register(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, helper -> {
            // Uses ELIXIR_BLOCK as the valid block for this type. Forge fires the block registry
            // event before block entity types, so the field is already set here.
            ELIXIR_BLOCK_TILE = BlockEntityType.Builder.m_155273_(ElixirDisplayTileEntity::new, ELIXIR_BLOCK).m_58966_(null);
            // Reuses the id elixir_block, which is allowed because blocks and block entity types
            // are separate registries.
            helper.register(new ResourceLocation("crackers_wither_storm_elixir", "elixir_block"), ELIXIR_BLOCK_TILE);
        });
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork defers these render-layer calls to the main thread instead of the
            // parallel mod-loading stage.
            event.enqueueWork(() -> {
                if (ELIXIR_BLOCK != null) {
                    ItemBlockRenderTypes.setRenderLayer(ELIXIR_BLOCK, RenderType.m_110463_());
                }
                if (BOWELS_GATEWAY_FOG != null) {
                    // Both fog blocks share one render type, which differs from the elixir
                    // block's.
                    ItemBlockRenderTypes.setRenderLayer(BOWELS_GATEWAY_FOG, RenderType.m_110466_());
                }
                if (BOWELS_FOG != null) {
                    ItemBlockRenderTypes.setRenderLayer(BOWELS_FOG, RenderType.m_110466_());
                }
            });
        }

        /**
         * LOWEST priority runs this after default-priority handlers of the same event, including
         * the one binding ThrownItemRenderer to POTION_ELIXIR, so this ElixirProjectileRenderer
         * registration comes later for that type.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Skips the block-entity renderer if the type was never registered.
            if (ELIXIR_BLOCK_TILE != null) {
                event.registerBlockEntityRenderer(ELIXIR_BLOCK_TILE, ElixirDisplayRenderer::new);
            }
            event.registerEntityRenderer(CrackersWitherStormElixirModEntities.POTION_ELIXIR.get(), ElixirProjectileRenderer::new);
        }
    }
}
