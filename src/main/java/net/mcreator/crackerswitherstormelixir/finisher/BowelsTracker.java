/*
 * Every tenth server tick, checks each player in every level against the nearest recorded remains
 * position and the fog block at their position, and sends that player a message only when their
 * inside or outside state flips. The set of player UUIDs counted as inside is shared across all
 * levels. It is cleared per player on logout, so a player who returns starts as outside and gets a
 * fresh message if they are inside.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.crackerswitherstormelixir.block.BowelsFogBlock;
import net.mcreator.crackerswitherstormelixir.structure.RemainsLocations;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BowelsTracker {

	/**
	 * Ticks between checks; with the pre-increment below, checks run on ticks 10, 20, 30 and so
	 * on.
	 */
	private static final int CHECK_INTERVAL = 10;
	private static final double REACH = 44.0;
	/**
	 * Holds the UUIDs last reported as inside, which is the state each client was last told.
	 */
	private static final Set<UUID> insideNow = new HashSet<>();
	private static int ticks;

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		// Counting only END phases keeps the interval at one check per ten full server ticks
		// rather than twenty phase events.
		if (++ticks % CHECK_INTERVAL != 0)
			return;
		MinecraftServer server = event.getServer();
		if (server == null)
			return;
		for (ServerLevel level : server.m_129785_()) {
			RemainsLocations remains = RemainsLocations.get(level);
			for (ServerPlayer player : level.m_8795_(p -> true)) {
				boolean inside = isInsideCorpse(level, remains, player);
				// Compares the fresh result with the remembered one, so a player who stays inside
				// gets no repeated message.
				boolean wasInside = insideNow.contains(player.m_20148_());
				// only notify the client when the state changes
				if (inside != wasInside) {
					if (inside)
						insideNow.add(player.m_20148_());
					else
						insideNow.remove(player.m_20148_());
					ElixirFinisherNetwork.sendBowels(player, inside);
				}
			}
		}
	}

	// a player who comes back must be told afresh whether they stand inside
	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Removing a UUID that is not in the set is harmless, so players who were never inside
		// pass through here too.
		insideNow.remove(event.getEntity().m_20148_());
	}

	/**
	 * Both conditions must hold: the nearest remains must be within reach, and a fog block must be
	 * at the player's position or at the one given by pos.m_7494_(). No recorded remains gives a
	 * null nearest and so false.
	 */
	private static boolean isInsideCorpse(ServerLevel level, RemainsLocations remains, ServerPlayer player) {
		BlockPos pos = player.m_20183_();
		BlockPos nearest = remains.nearest(pos);
		if (nearest == null)
			return false;
		double dx = nearest.m_123341_() - pos.m_123341_();
		double dz = nearest.m_123343_() - pos.m_123343_();
		// Worked example: offsets of 30 and 30 give 1800, within 44 squared (1936), while 40 and
		// 20 give 2000 and fall out of range.
		boolean inRange = dx * dx + dz * dz <= REACH * REACH;
		return inRange && (inHaze(level.m_8055_(pos)) || inHaze(level.m_8055_(pos.m_7494_())));
	}

	private static boolean inHaze(BlockState state) {
		return state.m_60734_() instanceof BowelsFogBlock;
	}
}
