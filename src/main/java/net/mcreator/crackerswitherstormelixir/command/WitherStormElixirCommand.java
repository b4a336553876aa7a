/*
 * Builds and registers one command tree. Most branches write fields of ElixirConfig, call save(),
 * and report the result through say(). The Itemscraftable branch also calls RecipeGate.apply after
 * saving. The Debug branches spawn or inspect Wither Storm entities from the witherstormmod
 * namespace, reaching their methods by reflection in applyPhase and playDead, and are filtered by
 * mayDebug. ElixirConfig's static fields are the state every handler shares, so each handler's
 * change is visible to Status and to mayDebug as soon as it returns.
 */
package net.mcreator.crackerswitherstormelixir.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.crackerswitherstormelixir.config.ElixirConfig;
import net.mcreator.crackerswitherstormelixir.config.RecipeGate;
import net.mcreator.crackerswitherstormelixir.finisher.ElixirFinisher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers the /witherstormelixir command tree (permission level 2):
 *
 *   /witherstormelixir Elixirphasekill Default | <from> <to>
 *   /witherstormelixir Debug <enabled> [Everyone | <player>]
 *   /witherstormelixir Debug Spawnwitherstormcorpse | Spawnbombedwitherstorm | Readmarks
 *   /witherstormelixir Debug Spawnwitherphase <phase> [Disableai <disabled>]
 *   /witherstormelixir Commandblockhittime <hits>
 *   /witherstormelixir Bowelstairrooms <chance> <maxperfloor>
 *   /witherstormelixir Itemscraftable <Commandblock|Elixir|Commandbreaker> <enabled>
 *   /witherstormelixir Witherdeathanimation <Witherelixirdeath|Withercorpseelixirdeath> <enabled>
 *   /witherstormelixir Spawncommandblockaccesible <accessible>
 *   /witherstormelixir Allowuseofcommandblocksurvival <allowed> [Everyone | Self | <player>]
 *   /witherstormelixir Status
 *
 * The Debug spawn tools are only offered to sources for which debug is enabled.
 */
@Mod.EventBusSubscriber
public class WitherStormElixirCommand {

    /**
     * Runs when the command-registration event is posted to this subscriber class, and builds the
     * whole tree again on each call.
     */
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // The root literal is the only entry point; every subcommand hangs off the builder that
        // tree returns.
        event.getDispatcher().register(tree("witherstormelixir"));
    }

    /**
     * Each executes lambda returns the int from say (always 1), or the result of one of the helper
     * methods below, which end with say as well.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> tree(String root) {
        // The requires predicate on the root guards every branch below it; the four Debug spawn
        // and inspect literals add mayDebug as a second filter on top of it.
        return Commands.m_82127_(root)
                .requires(s -> s.m_6761_(2))

                .then(Commands.m_82127_("Elixirphasekill")
                        .then(Commands.m_82127_("Default").executes(c -> {
                            // Both bounds are written before save(), so the saved config never
                            // holds one new bound and one old one.
                            ElixirConfig.killPhaseFrom = 1;
                            ElixirConfig.killPhaseTo = 3;
                            ElixirConfig.save();
                            return say(c, "Elixir kill phases reset to the default 1-3");
                        }))
                        .then(Commands.m_82129_("from", IntegerArgumentType.integer(1, 5))
                                .then(Commands.m_82129_("to", IntegerArgumentType.integer(1, 5))
                                        .executes(c -> {
                                            // The argument type already limits both values to 1-5,
                                            // so only their order needs fixing. For example, "5 2"
                                            // swaps to from=2, to=5, and the message reads 2-5.
                                            int from = IntegerArgumentType.getInteger(c, "from");
                                            int to = IntegerArgumentType.getInteger(c, "to");
                                            if (from > to) {
                                                int t = from;
                                                from = to;
                                                to = t;
                                            }
                                            ElixirConfig.killPhaseFrom = from;
                                            ElixirConfig.killPhaseTo = to;
                                            ElixirConfig.save();
                                            return say(c, "The Elixir now finishes storm phases "
                                                    + from + "-" + to);
                                        }))))

                .then(Commands.m_82127_("Debug")
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .executes(c -> {
                                    // The bare form sets the global flag and empties debugPlayers,
                                    // so no per-player entries remain; Status reports an empty
                                    // list as "(everyone)".
                                    ElixirConfig.debug = BoolArgumentType.getBool(c, "enabled");
                                    ElixirConfig.debugPlayers.clear();
                                    ElixirConfig.save();
                                    return announceDebug(c, "everyone");
                                })
                                .then(Commands.m_82127_("Everyone")
                                        .executes(c -> {
                                            // Same effect as the bare form; the Everyone literal
                                            // only spells it out.
                                            ElixirConfig.debug = BoolArgumentType.getBool(c, "enabled");
                                            ElixirConfig.debugPlayers.clear();
                                            ElixirConfig.save();
                                            return announceDebug(c, "everyone");
                                        }))
                                .then(Commands.m_82129_("who", EntityArgument.m_91466_())
                                        .executes(c -> {
                                            // The given value is also written to the global flag;
                                            // true adds the player's profile name to debugPlayers
                                            // and false removes it.
                                            ServerPlayer who = EntityArgument.m_91474_(c, "who");
                                            ElixirConfig.debug = BoolArgumentType.getBool(c, "enabled");
                                            if (ElixirConfig.debug) ElixirConfig.debugPlayers.add(who.m_36316_().getName());
                                            else ElixirConfig.debugPlayers.remove(who.m_36316_().getName());
                                            ElixirConfig.save();
                                            return announceDebug(c, who.m_36316_().getName());
                                        })))

                        .then(Commands.m_82127_("Spawnwitherstormcorpse")
                                .requires(WitherStormElixirCommand::mayDebug)
                                .executes(c -> {
                                    // The spawn position and heading are taken from the
                                    // ServerPlayer the command source yields.
                                    ServerPlayer p = c.getSource().m_81375_();
                                    ServerLevel lvl = c.getSource().m_81372_();
                                    // The yaw is shifted by 90 degrees and converted to radians,
                                    // the same conversion spawnBombedStorm uses for its forward
                                    // vector, then passed to raiseRemains with the player's
                                    // position and the values 40 and 0.
                                    double yaw = Math.toRadians(p.m_146908_() + 90.0F);
                                    Vec3 at = p.m_20182_();
                                    ElixirFinisher.raiseRemains(lvl, at, 40, yaw, 0);
                                    return say(c, "Raising Defeated Wither Storm Remains here");
                                }))

                        .then(Commands.m_82127_("Spawnbombedwitherstorm")
                                .requires(WitherStormElixirCommand::mayDebug)
                                .executes(WitherStormElixirCommand::spawnBombedStorm))

                        // Scan around the recorded corpse for glowstone marks and report their offsets.
                        .then(Commands.m_82127_("Readmarks")
                                .requires(WitherStormElixirCommand::mayDebug)
                                .executes(WitherStormElixirCommand::readMarks))

                        .then(Commands.m_82127_("Spawnwitherphase")
                                .requires(WitherStormElixirCommand::mayDebug)
                                .then(Commands.m_82129_("phase", IntegerArgumentType.integer(0, 5))
                                        .executes(c -> spawnStorm(c, false))
                                        .then(Commands.m_82127_("Disableai")
                                                .then(Commands.m_82129_("disabled",
                                                        BoolArgumentType.bool())
                                                        .executes(c -> spawnStorm(c, BoolArgumentType
                                                                .getBool(c, "disabled"))))))))

                .then(Commands.m_82127_("Commandblockhittime")
                        .then(Commands.m_82129_("hits", IntegerArgumentType.integer(1, 100))
                                .executes(c -> {
                                    // The argument type limits hits to 1-100, so no further check
                                    // is made here.
                                    ElixirConfig.commandBlockHitTime = IntegerArgumentType.getInteger(c, "hits");
                                    ElixirConfig.save();
                                    return say(c, "A Command Block now takes " + ElixirConfig.commandBlockHitTime
                                            + " strikes to shatter");
                                })))

                .then(Commands.m_82127_("Bowelstairrooms")
                        .then(Commands.m_82129_("chance", IntegerArgumentType.integer(0, 100))
                                .then(Commands.m_82129_("maxperfloor", IntegerArgumentType.integer(0, 8))
                                        .executes(c -> {
                                            // chance is limited to 0-100 and reported as a
                                            // percentage; maxperfloor is limited to 0-8. Both are
                                            // written before the single save().
                                            ElixirConfig.bowelStairRoomChance = IntegerArgumentType.getInteger(c, "chance");
                                            ElixirConfig.bowelStairRoomsPerFloor = IntegerArgumentType.getInteger(c, "maxperfloor");
                                            ElixirConfig.save();
                                            return say(c, "Stair rooms: " + ElixirConfig.bowelStairRoomChance
                                                    + "% chance, up to " + ElixirConfig.bowelStairRoomsPerFloor + " per floor");
                                        }))))

                .then(Commands.m_82127_("Itemscraftable")
                        .then(craftable("Commandblock"))
                        .then(craftable("Elixir"))
                        .then(craftable("Commandbreaker")))

                .then(Commands.m_82127_("Witherdeathanimation")
                        .then(Commands.m_82127_("Witherelixirdeath")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(c -> {
                                            // Each cutscene flag is stored, saved and echoed
                                            // independently of the other.
                                            ElixirConfig.witherElixirDeath = BoolArgumentType.getBool(c, "enabled");
                                            ElixirConfig.save();
                                            return say(c, "Wither Storm elixir death cutscene "
                                                    + onOff(ElixirConfig.witherElixirDeath));
                                        })))

                        .then(Commands.m_82127_("Withercorpseelixirdeath")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(c -> {
                                            ElixirConfig.witherCorpseElixirDeath = BoolArgumentType.getBool(c, "enabled");
                                            ElixirConfig.save();
                                            return say(c, "Command Block corpse death cutscene "
                                                    + onOff(ElixirConfig.witherCorpseElixirDeath));
                                        }))))

                .then(Commands.m_82127_("Spawncommandblockaccesible")
                        .then(Commands.m_82129_("accessible", BoolArgumentType.bool())
                                .executes(c -> {
                                    // The message reports the stored value as "usable" or "locked"
                                    // rather than on/off.
                                    ElixirConfig.spawnCommandBlockAccessible = BoolArgumentType.getBool(c, "accessible");
                                    ElixirConfig.save();
                                    return say(c, "The altar's Command Block is now "
                                            + (ElixirConfig.spawnCommandBlockAccessible ? "usable" : "locked"));
                                })))

                .then(Commands.m_82127_("Allowuseofcommandblocksurvival")
                        .then(Commands.m_82129_("allowed", BoolArgumentType.bool())
                                .executes(c -> {
                                    // The bare form sets the master flag and clears
                                    // survivalAllowedPlayers, which Status then reports as
                                    // "(everyone)".
                                    ElixirConfig.allowCommandBlockSurvival = BoolArgumentType.getBool(c, "allowed");
                                    ElixirConfig.survivalAllowedPlayers.clear();
                                    ElixirConfig.save();
                                    return say(c, "Survival Command Block use "
                                            + onOff(ElixirConfig.allowCommandBlockSurvival) + " for everyone");
                                })
                                .then(Commands.m_82127_("Everyone")
                                        .executes(c -> {
                                            ElixirConfig.allowCommandBlockSurvival = BoolArgumentType.getBool(c, "allowed");
                                            ElixirConfig.survivalAllowedPlayers.clear();
                                            ElixirConfig.save();
                                            return say(c, "Survival Command Block use "
                                                    + onOff(ElixirConfig.allowCommandBlockSurvival) + " for everyone");
                                        }))
                                .then(Commands.m_82127_("Self")
                                        .executes(c -> {
                                            // Self resolves to the player running the command,
                                            // then follows the same path as a named player.
                                            ServerPlayer p = c.getSource().m_81375_();
                                            return setSurvivalFor(c, p.m_36316_().getName());
                                        }))
                                .then(Commands.m_82129_("who", EntityArgument.m_91466_())
                                        .executes(c -> {
                                            // The selector must resolve to a single player; its
                                            // profile name is the key stored in the list.
                                            ServerPlayer who = EntityArgument.m_91474_(c, "who");
                                            return setSurvivalFor(c, who.m_36316_().getName());
                                        }))))

                .then(Commands.m_82127_("Status")
                        .executes(c -> {
                            // Each setting is sent as its own chat line; only the last say's
                            // return value is returned, and every say returns 1.
                            say(c, "Kill phases: " + ElixirConfig.killPhaseFrom + "-"
                                    + ElixirConfig.killPhaseTo);
                            say(c, "Debug: " + onOff(ElixirConfig.debug)
                                    + (ElixirConfig.debugPlayers.isEmpty() ? " (everyone)" : " " + ElixirConfig.debugPlayers));
                            say(c, "Command Block strikes: " + ElixirConfig.commandBlockHitTime);
                            say(c, "Bowel stair rooms: " + ElixirConfig.bowelStairRoomChance + "% chance, max "
                                    + ElixirConfig.bowelStairRoomsPerFloor + " per floor");
                            say(c, "Craftable - Commandblock " + onOff(ElixirConfig.craftCommandBlock)
                                    + ", Elixir " + onOff(ElixirConfig.craftElixir)
                                    + ", Commandbreaker " + onOff(ElixirConfig.craftCommandBreaker));
                            say(c, "Death cutscenes - Wither " + onOff(ElixirConfig.witherElixirDeath)
                                    + ", Corpse " + onOff(ElixirConfig.witherCorpseElixirDeath));
                            say(c, "Altar Command Block accessible: " + onOff(ElixirConfig.spawnCommandBlockAccessible));
                            return say(c, "Survival Command Block: " + onOff(ElixirConfig.allowCommandBlockSurvival)
                                    + (ElixirConfig.survivalAllowedPlayers.isEmpty() ? " (everyone)"
                                    : " " + ElixirConfig.survivalAllowedPlayers));
                        }));
    }

    /**
     * One literal is built per item name, and the name captured by the lambda picks the field. Any
     * name other than Commandblock or Elixir falls through to craftCommandBreaker, so the three
     * names used in tree map onto the three fields.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> craftable(String item) {
        return Commands.m_82127_(item)
                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                        .executes(c -> {
                            boolean on = BoolArgumentType.getBool(c, "enabled");
                            if ("Commandblock".equals(item)) ElixirConfig.craftCommandBlock = on;
                            else if ("Elixir".equals(item)) ElixirConfig.craftElixir = on;
                            else ElixirConfig.craftCommandBreaker = on;
                            ElixirConfig.save();
                            // Called after both the field write and save(), so it runs with the
                            // new flag already in ElixirConfig.
                            RecipeGate.apply();
                            return say(c, item + " recipe " + onOff(on));
                        }));
    }

    /**
     * The master flag is forced on first, then the list is edited, then the flag is forced back
     * off if the list ended up empty. Example: list [A] with "false A" leaves an empty list and
     * the flag false; "true B" on an empty list gives [B] and the flag true.
     */
    private static int setSurvivalFor(CommandContext<CommandSourceStack> c, String name) {
        boolean allowed = BoolArgumentType.getBool(c, "allowed");
        ElixirConfig.allowCommandBlockSurvival = true;
        if (allowed) ElixirConfig.survivalAllowedPlayers.add(name);
        else ElixirConfig.survivalAllowedPlayers.remove(name);
        // An empty list switches survival use off altogether.
        if (ElixirConfig.survivalAllowedPlayers.isEmpty()) ElixirConfig.allowCommandBlockSurvival = false;
        ElixirConfig.save();
        // The message reports the value requested for this name, not the master flag that results.
        return say(c, "Survival Command Block use " + onOff(allowed) + " for " + name);
    }

    // --- Debug tooling ------------------------------------------------------

    private static int spawnStorm(CommandContext<CommandSourceStack> c,
                                  boolean disableAI) throws CommandSyntaxException {
        // The phase argument is limited to 0-5 by its argument type.
        ServerPlayer p = c.getSource().m_81375_();
        ServerLevel lvl = c.getSource().m_81372_();
        int phase = IntegerArgumentType.getInteger(c, "phase");

        // The registry lookup returns null when no entity type exists under that id, and this is
        // reported in chat rather than thrown.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES
                .getValue(new ResourceLocation("witherstormmod", "wither_storm"));
        if (type == null) return say(c, "Cracker's Wither Storm is not installed");

        // The spawn position is the player's coordinates turned into a BlockPos.
        BlockPos at = BlockPos.m_274561_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        // The spawn is tagged MobSpawnType.COMMAND; a null result is reported and nothing further
        // is applied.
        Entity e = type.m_20592_(lvl, null, null,
                at, MobSpawnType.COMMAND, true, false);
        if (e == null) return say(c, "The storm refused to spawn");

        // The phase is applied right after spawning, before the AI change below.
        applyPhase(e, phase);

        // With its AI off the storm is also tagged as being under an active Elixir kill.
        if (disableAI && e instanceof Mob mob) {
            mob.m_21557_(true);
            // The boolean is stored in the entity's persistent data under the key
            // elixir_kill_active.
            e.getPersistentData().m_128379_("elixir_kill_active", true);
        }

        return say(c, "Spawned a phase " + phase + " Wither Storm"
                + (disableAI ? " with its AI off" : ""));
    }

    /**
     * Spawns a phase 4 Wither Storm 48 blocks ahead of the player and puts it into the
     * mod's play-dead state, so its command block is exposed.
     */
    private static int spawnBombedStorm(CommandContext<CommandSourceStack> c)
            throws CommandSyntaxException {
        // The storm is placed relative to this player's position and facing.
        ServerPlayer p = c.getSource().m_81375_();
        ServerLevel lvl = c.getSource().m_81372_();

        EntityType<?> type = ForgeRegistries.ENTITY_TYPES
                .getValue(new ResourceLocation("witherstormmod", "wither_storm"));
        if (type == null) return say(c, "Cracker's Wither Storm is not installed");

        // 48 blocks out along the direction the player faces.
        double yaw = Math.toRadians(p.m_146908_() + 90.0F);
        Vec3 at = p.m_20182_();
        BlockPos pos = BlockPos.m_274561_(at.f_82479_ + Math.cos(yaw) * 48.0,
                at.f_82480_, at.f_82481_ + Math.sin(yaw) * 48.0);

        Entity e = type.m_20592_(lvl, null, null,
                pos, MobSpawnType.COMMAND, true, false);
        if (e == null) return say(c, "The storm refused to spawn");
        // The phase is fixed at 4 here rather than taken from an argument.
        applyPhase(e, 4);

        // A false result covers both a missing play-dead manager and a manager without a matching
        // setState.
        if (!playDead(e)) {
            // Without the downed state the storm is removed again.
            e.m_146870_();
            return say(c, "Could not put the storm into its downed state - "
                    + "the mod's play-dead API has moved");
        }

        return say(c, "Bombed Wither Storm down 48 blocks ahead, command block exposed");
    }

    /**
     * Finds glowstone around the nearest recorded corpse centre, reports the offsets in chat
     * and writes them to wither_storm_marks.txt in the server directory.
     */
    private static int readMarks(CommandContext<CommandSourceStack> c)
            throws CommandSyntaxException {
        // The nearest recorded corpse centre is found relative to this player's block position.
        ServerPlayer p = c.getSource().m_81375_();
        ServerLevel lvl = c.getSource().m_81372_();

        // The lookup uses the RemainsLocations held for this level, so only corpses recorded in
        // the current dimension are considered; null means none were recorded.
        BlockPos centre = net.mcreator.crackerswitherstormelixir.structure
                .RemainsLocations.get(lvl).nearest(p.m_20183_());
        if (centre == null) return say(c, "No corpse recorded in this dimension");

        // The box is -90..90 on x and z and -40..90 on y, which is 181*131*181 = 4,291,691
        // positions. Every loop also checks found < 600, so the 600th hit stops all three loops.
        int found = 0;
        final int scan = 90;
        StringBuilder hits = new StringBuilder();
        for (int x = -scan; x <= scan && found < 600; x++) {
            for (int y = -40; y <= 90 && found < 600; y++) {
                for (int z = -scan; z <= scan && found < 600; z++) {
                    BlockPos at = centre.m_7918_(x, y, z);
                    // Each match is appended as " [x,y,z]", an offset from the centre and not an
                    // absolute position.
                    if (lvl.m_8055_(at).m_60734_()
                            == net.minecraft.world.level.block.Blocks.f_50141_) {
                        found++;
                        hits.append(" [").append(x).append(",").append(y).append(",")
                                .append(z).append("]");
                    }
                }
            }
        }

        // When nothing matches, no file is written and only the centre is reported.
        if (found == 0) {
            return say(c, "No glowstone found within " + scan + " blocks of the corpse centre at "
                    + centre.m_123341_() + " " + centre.m_123342_() + " " + centre.m_123343_());
        }

        java.io.File out;
        try {
            // The file name is fixed, and opening a PrintWriter on a File creates it or truncates
            // it, so each run replaces the previous listing.
            out = new java.io.File(lvl.m_7654_().m_6237_(), "wither_storm_marks.txt");
            try (java.io.PrintWriter w = new java.io.PrintWriter(out, "UTF-8")) {
                w.println("corpse centre " + centre.m_123341_() + " " + centre.m_123342_()
                        + " " + centre.m_123343_());
                w.println("marks " + found);
                w.println("offsets dx dy dz from centre:");
                // trim drops the leading space and the replace puts each offset on its own line.
                // For example, " [1,2,3] [4,5,6]" becomes "[1,2,3]" and "[4,5,6]" on separate
                // lines.
                w.println(hits.toString().trim().replace("] [", "]\n["));
            }
        } catch (Throwable t) {
            // Any failure while resolving or writing the file sets out to null, so the reply says
            // "(chat only)" and the chat messages below are still sent.
            out = null;
        }

        say(c, "Corpse centre " + centre.m_123341_() + " " + centre.m_123342_()
                + " " + centre.m_123343_());
        say(c, found + " marks written to " + (out == null ? "(chat only)" : out.getAbsolutePath()));
        // The min keeps the end index within the buffer, so fewer than 220 characters of hits
        // print as they are.
        return say(c, "First few:" + hits.substring(0, Math.min(hits.length(), 220)));
    }

    /**
     * Calls a public getPlayDeadManager on the entity, then looks through the manager's public
     * methods for one named setState with a single enum parameter and calls it with the constant
     * named PLAYING_DEAD. It returns true only after that call succeeds; any exception, a null
     * manager or no match gives false. If several methods match, the order getMethods lists them
     * in decides which is used.
     */
    private static boolean playDead(Entity e) {
        try {
            Object pdm = e.getClass().getMethod("getPlayDeadManager").invoke(e);
            if (pdm == null) return false;
            for (java.lang.reflect.Method m : pdm.getClass().getMethods()) {
                if (!"setState".equals(m.getName()) || m.getParameterCount() != 1) continue;
                Class<?> param = m.getParameterTypes()[0];
                if (!param.isEnum()) continue;
                for (Object constant : param.getEnumConstants()) {
                    if ("PLAYING_DEAD".equals(((Enum<?>) constant).name())) {
                        m.invoke(pdm, constant);
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Tries the three names in order, each taking one int; the first that resolves and invokes
     * without throwing ends the method. A call that throws inside invoke also moves on to the next
     * name.
     */
    private static void applyPhase(Entity storm, int phase) {
        for (String name : new String[]{"setPhase", "func_213386_a", "setStormPhase"}) {
            try {
                java.lang.reflect.Method m = storm.getClass().getMethod(name, int.class);
                m.invoke(storm, phase);
                return;
            } catch (Throwable ignored) { /* try the next */ }
        }
        // No setter found: store the phase in the entity's persistent data instead.
        storm.getPersistentData().m_128405_("Phase", phase);
    }

    /**
     * Always returns 1. The command list is printed only when the global flag is now on, even when
     * the call came from a per-player change.
     */
    private static int announceDebug(CommandContext<CommandSourceStack> c, String who) {
        say(c, "Debug tools " + onOff(ElixirConfig.debug) + " for " + who);
        // The loop runs after the config has been changed and saved, once for each player the
        // server's player list returns.
        net.minecraft.server.MinecraftServer server = c.getSource().m_81377_();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            server.m_129892_().m_82095_(player);
        }
        if (ElixirConfig.debug) {
            say(c, "  /Witherstormelixir Debug Spawnwitherstormcorpse");
            say(c, "  /Witherstormelixir Debug Spawnbombedwitherstorm");
            say(c, "  /Witherstormelixir Debug Spawnwitherphase <0-5> [Disableai <true|false>]");
        }
        return 1;
    }

    /**
     * Checks the source player's profile name with ElixirConfig.isDebugFor. If obtaining the
     * player or its name throws, the global flag decides instead.
     */
    private static boolean mayDebug(CommandSourceStack source) {
        try {
            return ElixirConfig.isDebugFor(source.m_81375_().m_36316_().getName());
        } catch (Throwable t) {
            return ElixirConfig.debug;
        }
    }

    private static String onOff(boolean b) {
        return b ? "on" : "off";
    }

    /**
     * Sends the message with a fixed prefix to the command source, with true as the second
     * argument. It returns 1 so handlers can return its result directly as their command result.
     */
    private static int say(CommandContext<CommandSourceStack> c, String message) {
        c.getSource().m_288197_(() -> Component.m_237113_("§d[Elixir] §f" + message), true);
        return 1;
    }
}
