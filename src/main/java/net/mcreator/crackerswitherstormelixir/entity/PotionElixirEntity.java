/*
 * A thrown elixir projectile that, on the server, holds its sideways speed near a reference
 * velocity each tick and then reacts to what it strikes. Block hits only play sounds and particles
 * and remove the projectile. Entity hits are sorted by registry key and class name: tentacles
 * fizzle, and Wither Storm command block parts take heavy damage or, when WitherStormApi reports
 * them downed, are finished off. Other hits are traced to their root entity, and for wither_storm
 * or wither_storm_body a phase read by reflection decides whether the storm is destroyed. The
 * cinematic death runs on its own thread, which paces itself with sleeps and queues each world
 * change on the server executor.
 */
package net.mcreator.crackerswitherstormelixir.entity;

import java.lang.reflect.Method;

import net.mcreator.crackerswitherstormelixir.config.ElixirConfig;
import net.mcreator.crackerswitherstormelixir.finisher.ElixirFinisher;
import net.mcreator.crackerswitherstormelixir.finisher.WitherStormApi;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModEntities;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionElixirEntity extends ThrowableItemProjectile {

    /**
     * Reference velocity for the flight correction in m_8119_. It stays null until the player
     * constructor sets it or the first server tick copies the current motion.
     */
    private Vec3 serverVelocityVector = null;

    /**
     * The spawn packet is ignored, and the type comes from the registered POTION_ELIXIR entry.
     */
    public PotionElixirEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(CrackersWitherStormElixirModEntities.POTION_ELIXIR.get(), world);
    }

    public PotionElixirEntity(EntityType<? extends PotionElixirEntity> type, Level world) {
        super(type, world);
    }

    public PotionElixirEntity(Level world, ServerPlayer player) {
        super(CrackersWitherStormElixirModEntities.POTION_ELIXIR.get(), player, world);

        Vec3 look = player.m_20154_();
        // Scales the look vector by 1.5 and adds 0.1 upward. For example, looking level along x,
        // (1, 0, 0) becomes (1.5, 0.1, 0).
        this.serverVelocityVector = new Vec3(look.f_82479_ * 1.5, look.f_82480_ * 1.5 + 0.1, look.f_82481_ * 1.5);
        this.m_20256_(serverVelocityVector);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * The item shown for this projectile is the mod's ELIXIR entry.
     */
    @Override
    protected Item m_7881_() {
        return CrackersWitherStormElixirModItems.ELIXIR.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().m_5776_()) {
            // Covers projectiles built by the constructors that don't set a reference velocity.
            if (this.serverVelocityVector == null) { this.serverVelocityVector = this.m_20184_(); }
            Vec3 currentMotion = this.m_20184_();
            // True when either horizontal axis has slowed below 80% of the reference. For example,
            // with a reference x of 1.5, a current x of 1.0 is under 1.2, so x and z are restored
            // to the reference values.
            boolean shouldContinueFlying = Math.abs(currentMotion.f_82479_) < Math.abs(this.serverVelocityVector.f_82479_ * 0.8) || Math.abs(currentMotion.f_82481_) < Math.abs(this.serverVelocityVector.f_82481_ * 0.8);

            if (shouldContinueFlying) {
                // Only vertical motion keeps the current value, lowered by 0.03 each corrected
                // tick, so the projectile still falls while its sideways speed is restored.
                double newY = currentMotion.f_82480_ - 0.03;
                this.m_20334_(this.serverVelocityVector.f_82479_, newY, this.serverVelocityVector.f_82481_);
                this.f_19812_ = true;
                // The reference loses 1% on x and z per corrected tick, for example 1.5 to 1.485,
                // so the restored speed slowly fades. y is kept unchanged.
                this.serverVelocityVector = new Vec3(this.serverVelocityVector.f_82479_ * 0.99, this.serverVelocityVector.f_82480_, this.serverVelocityVector.f_82481_ * 0.99);
            } else {
                // Once motion is at or above 80% on both axes, the reference follows the actual
                // motion.
                this.serverVelocityVector = currentMotion;
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);

        if (!this.m_9236_().m_5776_()) {
            ServerLevel sLevel = (ServerLevel) this.m_9236_();
            // Effects are placed at the exact hit point, not at the projectile's position.
            double x = result.m_82450_().f_82479_;
            double y = result.m_82450_().f_82480_;
            double z = result.m_82450_().f_82481_;

            sLevel.m_6263_(null, x, y, z, SoundEvents.f_12436_, SoundSource.NEUTRAL, 1.0f, 1.1f);
            sLevel.m_6263_(null, x, y, z, SoundEvents.f_144243_, SoundSource.NEUTRAL, 0.8f, 0.7f);

            sLevel.m_8767_(ParticleTypes.f_123771_, x, y + 0.1, z, 15, 0.4, 0.2, 0.4, 0.05);
            sLevel.m_8767_(ParticleTypes.f_123799_, x, y + 0.1, z, 15, 0.4, 0.2, 0.4, 0.03);

            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        Entity target = result.m_82443_();

        if (!this.m_9236_().m_5776_() && target != null) {
            ServerLevel sLevel = (ServerLevel) this.m_9236_();

            double x = this.m_20185_();
            double y = this.m_20186_();
            double z = this.m_20189_();

            sLevel.m_6263_(null, x, y, z, SoundEvents.f_12436_, SoundSource.NEUTRAL, 2.0f, 0.8f);
            sLevel.m_6263_(null, x, y, z, SoundEvents.f_144050_, SoundSource.NEUTRAL, 1.5f, 0.5f);
            sLevel.m_8767_(ParticleTypes.f_123771_, x, y, z, 20, 0.3, 0.3, 0.3, 0.08);
            sLevel.m_8767_(ParticleTypes.f_123799_, x, y, z, 20, 0.3, 0.3, 0.3, 0.06);

            ResourceLocation targetId = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
            // Matching uses both the lowercased class name and the registry key. A missing key
            // gives an empty name, so only the class-name test can match.
            String targetClassName = target.getClass().getName().toLowerCase();
            String targetRegistryName = targetId != null ? targetId.toString() : "";

            // Tentacles take no damage. The projectile just plays a sound and is removed.
            if (targetRegistryName.contains("tentacle") || targetClassName.contains("tentacle")) {
                sLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12346_, SoundSource.NEUTRAL, 1.0f, 0.6f);
                this.m_146870_();
                return;
            }

            // Built from the level's damage-type registry entry DamageTypes.f_268724_. Only the
            // command block branch below uses it.
            DamageSource bypassDamage = new DamageSource(this.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268724_));

            // Matches the exact key, or any key containing both command_block and witherstormmod.
            if (targetRegistryName.equals("witherstormmod:command_block") || (targetRegistryName.contains("command_block") && targetRegistryName.contains("witherstormmod"))) {

                // Uses the owner reported by WitherStormApi, and falls back to the ridden-vehicle
                // or part-parent chain when it reports none.
                Entity storm = WitherStormApi.getCommandBlockOwner(target);
                if (storm == null) { storm = traceToRoot(target); }

                boolean downed = WitherStormApi.isDownedByFormidibomb(target, storm);

                // Finishing needs all of these: a player thrower, a known storm that is not the
                // hit entity itself, and the downed state. If any is missing, the hit deals 1000
                // damage instead.
                if (this.m_19749_() instanceof ServerPlayer player && (storm != null && storm != target && downed)) {

                    // The config flag chooses between the ElixirFinisher sequence and an immediate
                    // explosion with removal.
                    if (ElixirConfig.witherCorpseElixirDeath) {
                        ElixirFinisher.run(sLevel, storm, target, player);
                    } else {
                        WitherStormApi.explode(storm);
                        target.m_146870_();
                        if (storm.m_6084_()) { storm.m_146870_(); }
                        player.m_5661_(Component.m_237113_("§fThe Command Block is destroyed"), true);
                    }

                } else {
                    target.m_6469_(bypassDamage, 1000.0f);
                    if (this.m_19749_() instanceof ServerPlayer player) {
                        player.m_5661_(Component.m_237113_("§aDirect hit on the Command Block"), true);
                    }
                }

                // The projectile is removed after both command block outcomes, before the general
                // root handling below.
                this.m_146870_();
                return;
            }

            Entity root = traceToRoot(target);
            ResourceLocation rootId = ForgeRegistries.ENTITY_TYPES.getKey(root.m_6095_());
            String rootClassName = root.getClass().getName().toLowerCase();

            // Head detection looks at the hit part, not the root. A head hit never destroys the
            // storm or sends messages, but it still uses up the projectile.
            boolean isHeadHit = targetClassName.contains("head") || targetRegistryName.contains("head");

            // A root outside the witherstormmod namespace gets no effect beyond the shared hit
            // sounds and particles.
            if (rootId != null && rootId.m_135827_().equals("witherstormmod")) {

                String rootPath = rootId.m_135815_();
                // Other witherstormmod entities, such as minions, just remove the projectile.
                boolean isActualWitherStorm = rootPath.equals("wither_storm") || rootPath.equals("wither_storm_body");

                if (!isActualWitherStorm) {
                    this.m_146870_();
                    return;
                }

                // -1 means the phase is unknown and selects the width test below.
                double currentPhase = -1.0;

                // Phase is read reflectively; persistent data is the fallback
                try {
                    Method getPhaseMethod = root.getClass().getMethod("getPhase");
                    Object phaseObj = getPhaseMethod.invoke(root);
                    if (phaseObj != null) {
                        // Numbers are used directly, and enum constants by ordinal, so the third
                        // constant gives 2.0. Any other return type leaves -1.
                        if (phaseObj instanceof Number num) {
                            currentPhase = num.doubleValue();
                        } else if (phaseObj.getClass().isEnum()) {
                            Method ordinalMethod = phaseObj.getClass().getMethod("ordinal");
                            currentPhase = ((Number) ordinalMethod.invoke(phaseObj)).doubleValue();
                        }
                    }
                } catch (Exception e) {
                    if (root.getPersistentData().m_128441_("Phase")) {
                        currentPhase = root.getPersistentData().m_128459_("Phase");
                    }
                }

                float physicalWidth = root.m_20205_();
                // A known phase is truncated to int and checked by ElixirConfig.phaseAffected, so
                // 2.7 is checked as 2. An unknown phase counts as early when the root is narrower
                // than 14.5.
                boolean isEarlyPhase = currentPhase >= 0 ? ElixirConfig.phaseAffected((int) currentPhase) : physicalWidth < 14.5f;

                if (isEarlyPhase) {
                    // Destruction requires a player thrower and a non-head hit. Otherwise an
                    // early-phase hit does nothing more.
                    if (this.m_19749_() instanceof ServerPlayer player && !isHeadHit) {

                        if (ElixirConfig.witherElixirDeath) {
                            runCinematicDeathSequence(sLevel, root, player);
                        } else {
                            WitherStormApi.explode(root);
                            if (root.m_6084_()) { root.m_146870_(); }
                            player.m_5661_(Component.m_237113_("§fThe Wither Storm is destroyed"), true);
                        }

                    }
                } else {
                    // The late-phase sound plays for every thrower and hit spot. The message and
                    // advancement need a player and a non-head hit.
                    sLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12346_, SoundSource.NEUTRAL, 1.0f, 0.6f);
                    if (this.m_19749_() instanceof ServerPlayer player && !isHeadHit) {
                        player.m_5661_(Component.m_237113_("§cThe Command Block is hidden away"), true);
                        // Grants the advancement by dispatching an advancement grant command that
                        // names the player by profile name, sent through the server's command
                        // source raised with m_81325_(4).
                        sLevel.m_7654_().m_129892_().m_230957_(sLevel.m_7654_().m_129893_().m_81325_(4).m_81324_(), "advancement grant " + player.m_36316_().getName() + " only crackers_wither_storm_elixir:last_hopes_crushed");
                    }
                }
            }

            // Reached for non-witherstormmod roots and after both phase branches.
            this.m_146870_();
        }
    }

    /**
     * Follows m_20202_ until it returns null, then swaps a Forge PartEntity for its non-null
     * parent. Only one part-to-parent step is taken, so a parent that itself rides something is
     * not followed further.
     */
    private static Entity traceToRoot(Entity hit) {
        Entity root = hit;
        while (root.m_20202_() != null) { root = root.m_20202_(); }
        if (root instanceof PartEntity<?> part) {
            Entity parentEntity = part.getParent();
            if (parentEntity != null) { root = parentEntity; }
        }
        return root;
    }

    private void runCinematicDeathSequence(ServerLevel level, Entity storm, ServerPlayer player) {
        // The position is captured once, so every later effect lands at these coordinates even if
        // the storm moves.
        double sx = storm.m_20185_(), sy = storm.m_20186_(), sz = storm.m_20189_();

        // The background thread only sleeps and queues work. Every world, sound and chat action
        // goes through the server executor. The 140 steps of 50 ms each make the sequence last at
        // least 7 seconds.
        new Thread(() -> {
            try {
                level.m_7654_().execute(() -> {
                    player.m_5661_(Component.m_237113_(
                            "§5§lThe Elixir is malfunctioning the Command Block"), true);
                    level.m_6263_(null, sx, sy, sz,
                            SoundEvents.f_12557_, SoundSource.HOSTILE, 5.0f, 0.5f);
                    level.m_6263_(null, sx, sy, sz,
                            SoundEvents.f_11894_, SoundSource.HOSTILE, 5.0f, 0.5f);
                    level.m_6263_(null, sx, sy, sz,
                            SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0f, 0.6f);
                });

                // The ring radius grows 0.75 per step, from 0 to 29.25 blocks. Each step places 30
                // points 12 degrees apart, and every fifth step adds a lower second ring.
                for (int t = 0; t < 40; t++) {
                    final int currentTick = t;
                    double radius = t * 0.75;
                    level.m_7654_().execute(() -> {
                        // If the storm is already gone, each queued step does nothing, but the
                        // thread keeps sleeping through every remaining step.
                        if (!storm.m_6084_()) return;
                        for (int deg = 0; deg < 360; deg += 12) {
                            double rad = Math.toRadians(deg);
                            double px = sx + radius * Math.cos(rad);
                            double pz = sz + radius * Math.sin(rad);
                            level.m_8767_(ParticleTypes.f_123796_, px, sy + 3.0, pz, 1, 0, 0.1, 0, 0.01);
                            if (currentTick % 5 == 0) {
                                level.m_8767_(ParticleTypes.f_123771_, px, sy + 2.0, pz, 1, 0, 0.2, 0, 0.02);
                            }
                        }
                    });
                    Thread.sleep(50);
                }

                level.m_7654_().execute(() -> player.m_5661_(Component.m_237113_(""), true));

                for (int t = 0; t < 60; t++) {
                    final int currentTick = t;
                    level.m_7654_().execute(() -> {
                        if (!storm.m_6084_()) return;
                        level.m_8767_(ParticleTypes.f_123755_, sx, sy + 5.0, sz, 30, 6.0, 4.0, 6.0, 0.05);
                        level.m_8767_(ParticleTypes.f_123799_, sx, sy + 2.0, sz, 20, 4.0, 3.0, 4.0, 0.02);
                        // Over 60 steps, the sounds fire on steps 0, 8 and so on up to 56, which
                        // is 8 times. Item drops come every third step, which is 20 times, two
                        // stacks each, offset up to 12 times the random value around the centre.
                        if (currentTick % 8 == 0) {
                            level.m_6263_(null, sx, sy, sz, SoundEvents.f_144108_, SoundSource.HOSTILE, 4.0f, 0.5f);
                            level.m_6263_(null, sx, sy, sz, SoundEvents.f_12090_, SoundSource.WEATHER, 1.5f, 0.7f);
                        }
                        if (currentTick % 3 == 0) {
                            double offsetX = sx + (level.f_46441_.m_188500_() - 0.5) * 12.0;
                            double offsetZ = sz + (level.f_46441_.m_188500_() - 0.5) * 12.0;
                            level.m_7967_(new ItemEntity(level, offsetX, sy + 4.0, offsetZ, new ItemStack(Blocks.f_50080_, 1)));
                            level.m_7967_(new ItemEntity(level, offsetX, sy + 2.0, offsetZ, new ItemStack(Blocks.f_50546_, 1)));
                        }
                    });
                    Thread.sleep(50);
                }

                level.m_7654_().execute(() -> player.m_5661_(Component.m_237113_("§fThe Command Block explodes"), true));

                for (int t = 0; t < 40; t++) {
                    final int step = t;
                    level.m_7654_().execute(() -> {
                        if (!storm.m_6084_()) return;
                        // Builds a column of effects every 3 blocks, from 0 to 42 above the storm,
                        // which is 15 heights.
                        for (int h = 0; h < 45; h += 3) {
                            level.m_8767_(ParticleTypes.f_123747_, sx, sy + h, sz, 2, 0.2, 0.5, 0.2, 0.0);
                            level.m_8767_(ParticleTypes.f_123810_, sx, sy + h, sz, 3, 0.5, 0.5, 0.5, 0.02);
                        }
                        // The spread shrinks by 0.15 per step, from 8.0 at step 0 to 2.15 at step
                        // 39. The sound pitch rises from 0.5 to 0.86 at step 36.
                        level.m_8767_(ParticleTypes.f_123760_, sx, sy + 2.0, sz, 40,
                                (8.0 - step * 0.15), 4.0, (8.0 - step * 0.15), -0.2);
                        if (step % 4 == 0) {
                            level.m_6263_(null, sx, sy, sz, SoundEvents.f_11738_, SoundSource.HOSTILE, 6.0f, 0.5f + step * 0.02f);
                        }
                    });
                    Thread.sleep(50);
                }

                level.m_7654_().execute(() -> {
                    if (!storm.m_6084_()) return;

                    level.m_8767_(ParticleTypes.f_123812_, sx, sy + 2.0, sz, 40, 5.0, 5.0, 5.0, 0.1);
                    level.m_8767_(ParticleTypes.f_123747_, sx, sy + 2.0, sz, 100, 10.0, 6.0, 10.0, 0.0);
                    level.m_6263_(null, sx, sy, sz, SoundEvents.f_11913_, SoundSource.HOSTILE, 7.0f, 0.4f);
                    level.m_6263_(null, sx, sy, sz, SoundEvents.f_12556_, SoundSource.HOSTILE, 6.0f, 0.5f);

                    // The centre sits 4 below the storm, clamped so it never goes under the
                    // level's m_141937_ height.
                    BlockPos centerFloor = BlockPos.m_274561_(sx, Math.max(level.m_141937_(), sy - 4.0), sz);

                    // Covers 9 by 9 by 5, which is 405 positions. Each one passing the m_60804_
                    // check is replaced with 45% chance by one of two blocks chosen by a coin
                    // flip, using flag 3.
                    for (int xOffset = -4; xOffset <= 4; xOffset++) {
                        for (int zOffset = -4; zOffset <= 4; zOffset++) {
                            for (int yOffset = -2; yOffset <= 2; yOffset++) {
                                BlockPos targetPos = centerFloor.m_7918_(xOffset, yOffset, zOffset);
                                if (level.m_8055_(targetPos).m_60804_(level, targetPos)) {
                                    if (level.f_46441_.m_188501_() < 0.45f) {
                                        level.m_7731_(targetPos, level.f_46441_.m_188499_() ? Blocks.f_50080_.m_49966_() : Blocks.f_50723_.m_49966_(), 3);
                                    }
                                }
                            }
                        }
                    }

                    ResourceLocation bookId = new ResourceLocation("witherstormmod", "command_block_book");
                    // The book drops only if that item is registered.
                    Item bookItem = ForgeRegistries.ITEMS.getValue(bookId);
                    if (bookItem != null) {
                        level.m_7967_(new ItemEntity(level, sx, sy + 1.0, sz, new ItemStack(bookItem)));
                    }

                    // Drops 15 orbs worth 400 each, 6000 in total.
                    for (int e = 0; e < 15; e++) {
                        level.m_7967_(new ExperienceOrb(level,
                                sx + (level.f_46441_.m_188500_() - 0.5) * 3.0, sy + 0.5,
                                sz + (level.f_46441_.m_188500_() - 0.5) * 3.0, 400));
                    }

                    level.m_7654_().m_129892_().m_230957_(
                            level.m_7654_().m_129893_().m_81325_(4).m_81324_(),
                            "advancement grant " + player.m_36316_().getName() + " only crackers_wither_storm_elixir:the_beast_neutralized"
                    );

                    // Runs from the storm's position, so the nearest wither_storm entity is
                    // killed. The captured entity is then discarded regardless of its type.
                    level.m_7654_().m_129892_().m_230957_(
                            level.m_7654_().m_129893_().m_81325_(4).m_81324_().m_81348_(storm.m_20182_()),
                            "kill @e[type=witherstormmod:wither_storm,limit=1,sort=nearest]"
                    );

                    storm.m_146870_();
                });

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
