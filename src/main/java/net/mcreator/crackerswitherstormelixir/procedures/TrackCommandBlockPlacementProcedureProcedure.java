/*
 * Tracks progress toward two advancements and adds items to one creative tab. The outer class
 * listens on the mod bus for creative tab building, and the nested ForgeEvents listens on the
 * Forge bus for player ticks, block placement, entity spawns and deaths. Player persistent data
 * holds a found-command-block flag plus counters for command block placements and Wither Storm
 * spawns. Each update calls checkCopyAdvancement, and a qualifying Wither Storm death awards
 * the_beast_neutralized through grantAdvancement.
 */
package net.mcreator.crackerswitherstormelixir.procedures;

import java.lang.reflect.Method;

import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModItems;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TrackCommandBlockPlacementProcedureProcedure {

    @SubscribeEvent
    public static void onTabRegister(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == null) return;

        // Matching uses the lowercased key string, so any tab whose key contains
        // wither_storm_elixir_and_recipe gets the two items.
        if (event.getTabKey().toString().toLowerCase().contains("wither_storm_elixir_and_recipe")) {
            event.m_246326_(net.minecraft.world.item.Items.f_42116_);
            event.m_246326_(CrackersWitherStormElixirModItems.ELIXIR.get());
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {

        // This executes every tick for every living mob in the world
        @SubscribeEvent
        public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
            if (!(event.getEntity() instanceof ServerPlayer player)) return;

            // The scan runs only on ticks where f_19797_ is a multiple of 40, and never again once
            // the flag is set, so each player is found at most once.
            if (player.f_19797_ % 40 != 0) return;
            if (player.getPersistentData().m_128471_("FoundHouseCommandBlock")) return;

            net.minecraft.core.BlockPos pos = player.m_20183_();
            // Scanning happens only while the player stands within 100 blocks of the origin on
            // both X and Z.
            if (Math.abs(pos.m_123341_()) > 100 || Math.abs(pos.m_123343_()) > 100) return;

            ServerLevel level = player.m_284548_();
            // Chunk bounds cover 32 blocks either side, and the arithmetic shift floors negatives:
            // at x = 10 the range is (10 - 32) >> 4 = -2 to (10 + 32) >> 4 = 2, five chunk
            // columns.
            int chunkXMin = (pos.m_123341_() - 32) >> 4;
            int chunkXMax = (pos.m_123341_() + 32) >> 4;
            int chunkZMin = (pos.m_123343_() - 32) >> 4;
            int chunkZMax = (pos.m_123343_() + 32) >> 4;

            for (int cx = chunkXMin; cx <= chunkXMax; cx++) {
                for (int cz = chunkZMin; cz <= chunkZMax; cz++) {
                    if (level.m_7232_(cx, cz)) {
                        LevelChunk chunk = level.m_6325_(cx, cz);
                        for (net.minecraft.world.level.block.entity.BlockEntity be : chunk.m_62954_().values()) {
                            net.minecraft.resources.ResourceLocation beId = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(be.m_58903_());
                            // Only the path of the block entity type's key is checked, so any
                            // namespace counts; the first match sets the flag and ends the whole
                            // scan.
                            if (beId != null && beId.m_135815_().contains("command_block")) {
                                player.getPersistentData().m_128379_("FoundHouseCommandBlock", true);
                                checkCopyAdvancement(player);
                                return;
                            }
                        }
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                String blockDesc = event.getState().m_60734_().m_7705_().toLowerCase();
                if (blockDesc.contains("command_block") || blockDesc.contains("commandblock")) {
                    // Each placement whose block description id contains either spelling adds one
                    // to CommandBlockPlaced; nothing here lowers the count.
                    int cbCount = player.getPersistentData().m_128451_("CommandBlockPlaced") + 1;
                    player.getPersistentData().m_128405_("CommandBlockPlaced", cbCount);
                    checkCopyAdvancement(player);
                }
            }
        }

        @SubscribeEvent
        public static void onEntitySpawn(EntityJoinLevelEvent event) {
            Entity entity = event.getEntity();
            String className = entity.getClass().getName().toLowerCase();
            if (className.contains("witherstorm") || className.contains("wither_storm")) {
                // The spawn is credited to the nearest player within 128 blocks; if that player is
                // not a ServerPlayer, nothing is counted.
                net.minecraft.world.entity.player.Player nearestPlayer = entity.m_9236_().m_45930_(entity, 128.0);
                if (!(nearestPlayer instanceof ServerPlayer player)) return;

                int phase = -1;
                // The phase comes from the first public zero-argument getPhase found by
                // reflection; the Phase value in persistent data is used only if reflection
                // throws. With no such method or a non-number result, phase stays -1.
                try {
                    Method[] methods = entity.getClass().getMethods();
                    for (Method method : methods) {
                        if (method.getName().equals("getPhase") && method.getParameterCount() == 0) {
                            Object result = method.invoke(entity);
                            if (result instanceof Number) phase = ((Number) result).intValue();
                            break;
                        }
                    }
                } catch (Exception e) {
                    if (entity.getPersistentData().m_128441_("Phase")) {
                        phase = entity.getPersistentData().m_128451_("Phase");
                    }
                }

                // Only a fresh spawn in phase 0 counts; entities loaded from disk or in any other
                // phase are ignored.
                if (phase == 0 && !event.loadedFromDisk()) {
                    int wsCount = player.getPersistentData().m_128451_("WitherStormSpawned") + 1;
                    player.getPersistentData().m_128405_("WitherStormSpawned", wsCount);
                    checkCopyAdvancement(player);
                }
            }
        }

        @SubscribeEvent
        public static void onEntityDeath(LivingDeathEvent event) {
            Entity entity = event.getEntity();
            String className = entity.getClass().getName().toLowerCase();
            // Unlike the spawn handler, this matches only witherstorm, not wither_storm, and
            // searches a 256-block radius.
            if (className.contains("witherstorm")) {
                // Deaths of entities carrying elixir_kill_active are not credited here.
                if (entity.getPersistentData().m_128471_("elixir_kill_active")) return;
                net.minecraft.world.entity.player.Player nearestPlayer = entity.m_9236_().m_45930_(entity, 256.0);
                if (nearestPlayer instanceof ServerPlayer player) {
                    grantAdvancement(player, "the_beast_neutralized");
                }
            }
        }

        private static void checkCopyAdvancement(ServerPlayer player) {
            int cbCount = player.getPersistentData().m_128451_("CommandBlockPlaced");
            int wsCount = player.getPersistentData().m_128451_("WitherStormSpawned");

            // Finding a command block near the origin counts as one extra placement. Example: one
            // placement plus the flag gives 2, so two counted spawns then award
            // just_like_a_perfect_copy.
            if (player.getPersistentData().m_128471_("FoundHouseCommandBlock")) {
                cbCount += 1;
            }

            if (cbCount >= 2 && wsCount >= 2) {
                grantAdvancement(player, "just_like_a_perfect_copy");
            }
        }
    }

    /**
     * Awards every criterion of the named advancement in the crackers_wither_storm_elixir
     * namespace. An unknown name does nothing, and progress for which m_8193_ returns true is
     * skipped, so repeated calls award nothing more.
     */
    public static void grantAdvancement(ServerPlayer player, String name) {
        net.minecraft.resources.ResourceLocation id = new net.minecraft.resources.ResourceLocation("crackers_wither_storm_elixir", name);
        net.minecraft.advancements.Advancement advancement = player.m_20194_().m_129889_().m_136041_(id);
        if (advancement != null) {
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            if (!progress.m_8193_()) {
                for (String criteria : progress.m_8219_()) {
                    player.m_8960_().m_135988_(advancement, criteria);
                }
            }
        }
    }
}
