/*
 * Tests the survival command-block console end to end: right-click opening and the locks that keep
 * it shut, typed commands, the argument handling of runMenuCommand, strike counting by the
 * enchanted pickaxe, and the anvil refusing a second enchantment. Small helpers join harness
 * output (run), read or set blocks and a block's command on the server thread (at, set), report
 * whether the console opened (opens) and collect the log written by a batch of menu commands
 * (menu). Tests that change config restore it in finally blocks, so later tests see the values
 * they expect.
 */
package net.mcreator.crackerswitherstormelixir.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.crackerswitherstormelixir.TestGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

class CommandBlockTest {
	/**
	 * Output lines are joined with newlines so assertions can match text that spans several lines.
	 */
	private static String run(String... lines) throws Exception {
		return String.join("\n", TestGame.run(lines));
	}

	private static Block at(int x, int y, int z) throws Exception {
		return TestGame.onServer(() -> Main.server.m_129783_().m_8055_(new BlockPos(x, y, z)).m_60734_());
	}

	private static void set(int x, int y, int z, Block block, String command) throws Exception {
		TestGame.onServer(() -> {
			BlockPos pos = new BlockPos(x, y, z);
			// A null block leaves the block as it is, and a null command leaves the stored command
			// untouched.
			if (block != null)
				Main.server.m_129783_().m_7731_(pos, block.m_49966_(), 3);
			if (command != null)
				((CommandBlockEntity) Main.server.m_129783_().m_7702_(pos)).m_59141_().m_6590_(command);
			return null;
		});
	}

	/** Right-clicks the block; true when the survival console opened (it is closed again). */
	private static boolean opens(String pos) throws Exception {
		String out = run("use " + pos, "wait 2");
		// The client screen is read directly here rather than through onServer.
		boolean open = Minecraft.m_91087_().f_91080_ != null;
		// Cross-checks the screen against the log: an open screen must come with the Command Block
		// line, and a closed one without it.
		assertEquals(open, out.contains("[screen] Command Block"), out);
		if (open)
			run("key escape");
		return open;
	}

	private static String menu(String... commands) throws Exception {
		TestGame.start();
		int from = Main.LOG.size();
		TestGame.onServer(() -> {
			for (String command : commands)
				CommandBlockChatListenerProcedure.runMenuCommand(TestGame.player(), command);
			return null;
		});
		return String.join("\n", Main.LOG.subList(from, Main.LOG.size()));
	}

	@Test
	void placedCommandBlockOpensTheConsoleAndGivesWhatIsTyped() throws Exception {
		String out = run("place 3 64 3 minecraft:command_block", "use 3 64 3", "type Give diamond 3", "key enter", "inventory");
		// The console opens as the Command Block screen and then switches to the Console Command
		// screen before the typed line runs.
		assertTrue(out.contains("[screen] Command Block\n[screen] Console Command"), out);
		assertTrue(out.contains("[chat] Granted 3x diamond to Dev"), out);
		assertTrue(out.contains(": 3 minecraft:diamond"), out);
	}

	/** Sneak, creative, the soul-sand altar lock, a held command, the survival whitelist and the player-placed mark. */
	@Test
	void rightClickOpensTheConsoleOnlyWhenAllowed() throws Exception {
		set(8, 65, 0, Blocks.f_50272_, null);
		set(8, 64, 0, Blocks.f_50135_, null);
		assertTrue(opens("8 65 0"), "one soul sand is no altar");
		set(9, 64, 0, Blocks.f_50135_, null);
		// A second block of the same kind beside the first, at 9 64 0, completes the altar under
		// the command block and locks it.
		assertFalse(opens("8 65 0"), "altar lock");
		try {
			run("/witherstormelixir Spawncommandblockaccesible true");
			assertTrue(opens("8 65 0"), "altar made accessible");
		} finally {
			run("/witherstormelixir Spawncommandblockaccesible false");
		}
		set(12, 65, 0, Blocks.f_50272_, "say hi");
		// Placed through set rather than by the player, this block also holds a command and stays
		// shut.
		assertFalse(opens("12 65 0"), "a spawned command block holding a command");
		run("place 9 65 1 minecraft:command_block");
		set(9, 65, 1, null, "say hi");
		assertTrue(opens("9 65 1"), "placed by the player: no altar or command lock");
		try {
			// Sneaking is turned off again in finally even if the assertion fails, since later
			// calls in this test need the console to open.
			TestGame.player().m_20260_(true);
			assertFalse(opens("9 65 1"), "sneaking");
		} finally {
			TestGame.player().m_20260_(false);
		}
		try {
			TestGame.player().m_150110_().f_35937_ = true;
			assertFalse(opens("9 65 1"), "creative");
		} finally {
			TestGame.player().m_150110_().f_35937_ = false;
		}
		try {
			run("/witherstormelixir Allowuseofcommandblocksurvival false");
			String out = run("use 9 65 1", "wait 2");
			// With the survival switch off, the player gets only an action-bar refusal and no
			// screen at all.
			assertTrue(out.contains("[actionbar] You are not permitted to use Command Blocks in survival") && !out.contains("[screen]"), out);
		} finally {
			run("/witherstormelixir Allowuseofcommandblocksurvival true");
		}
	}

	/** Targets, clamps, text stripping, id checks and id joining of the menu commands. */
	@Test
	void menuCommandsParseTheirArguments() throws Exception {
		String out = menu("Kill Dev", "Xp 5", "Xp 50000 @p", "Clear me", "Say a\"b\\c", "Title me \"hi\\\"", "Enchant sharp{ness}", "Playsound a;b",
				"PlaceBlock 0 64 0 1 65 1 stone block", "PlaceBlock 0 64 0 0 64 0 grass block", "Give emerald 100", "Summon witherstormmod:wither_storm", "Effect speed 2", "Effect nosuch",
				"Time Midnite", "Time Noon", "Fly");
		// Worked cases: "Xp 50000 @p" is capped to 10000, "Say a\"b\\c" loses its quote and
		// backslash to give "abc", "stone block" and "grass block" resolve to minecraft:stone and
		// minecraft:grass_block, the 2×2×2 box from 0 64 0 to 1 65 1 reports 8 blocks, "Time
		// Midnite" is refused and "Fly" is an unknown command.
		for (String line : new String[]{"[chat] You cannot use the Command Block to kill yourself", "[server] /experience add Dev 5 points",
				"[server] /experience add @p 10000 points", "[server] /clear Dev", "[server] /say abc", "[server] /title Dev title {\"text\":\"hi\"}",
				"[chat] Invalid enchantment name.", "[chat] Invalid sound name.", "[server] /fill 0 64 0 1 65 1 minecraft:stone",
				"[chat] Successfully placed 8 block(s).", "[server] /fill 0 64 0 0 64 0 minecraft:grass_block", "[chat] This Command is banned. Chaos will not be tolerated", "[chat] Invalid status effect type name.",
				"[chat] Pick Day, Night, Noon or Midnight.", "[server] /time set noon", "[chat] Unknown menu command. Action canceled."})
			assertTrue(out.contains(line), line + " in\n" + out);
		// The refused Kill of the player's own name leaves the player alive.
		assertTrue(TestGame.player().m_6084_());
		assertTrue(TestGame.player().m_21220_().toString().contains("minecraft:speed 2"), TestGame.player().m_21220_().toString());
		List<String> emeralds = TestGame.run("inventory").stream().filter(l -> l.contains("minecraft:emerald")).toList();
		// Give emerald 100 yields a single inventory line of 64, so the count is capped at one
		// stack.
		assertEquals(1, emeralds.size(), emeralds.toString());
		assertTrue(emeralds.get(0).contains(": 64 minecraft:emerald"), emeralds.toString());
	}

	/** Strikes are counted per position up to ElixirConfig.commandBlockHitTime; only the enchanted pickaxe counts. */
	@Test
	void commandBreakerStrikesFollowTheConfig() throws Exception {
		try {
			// With the strike count set to 2, one hit on each of two blocks breaks neither, which
			// shows strikes are kept per position.
			run("/witherstormelixir Commandblockhittime 2", "hold witherstormmod:command_block_pickaxe", "anvil crackers_wither_storm_elixir:command_breaker_book",
					"place 3 64 -3 minecraft:command_block", "place 5 64 -3 minecraft:command_block", "hit 3 64 -3", "hit 5 64 -3");
			assertEquals(Blocks.f_50272_, at(3, 64, -3));
			assertEquals(Blocks.f_50272_, at(5, 64, -3));
			run("hit 3 64 -3");
			// The second hit on 3 64 -3 removes the block and leaves a custom command block entity
			// near it.
			assertEquals(Blocks.f_50016_, at(3, 64, -3));
			assertTrue(run("entities 6").contains("crackers_wither_storm_elixir:custom_command_block"));
			// Holding a fresh pickaxe without the book, two more hits on 5 64 -3, which already
			// had one strike, leave it standing.
			run("hold witherstormmod:command_block_pickaxe", "hit 5 64 -3", "hit 5 64 -3");
			assertEquals(Blocks.f_50272_, at(5, 64, -3));
		} finally {
			// Sets the strike count back to 5 for the tests that follow.
			run("/witherstormelixir Commandblockhittime 5");
		}
	}

	@Test
	void anvilGivesNothingForAnAlreadyEnchantedPickaxe() throws Exception {
		String out = run("hold witherstormmod:command_block_pickaxe", "anvil crackers_wither_storm_elixir:command_breaker_book",
				"anvil crackers_wither_storm_elixir:command_breaker_book");
		// The first anvil use shows the enchanted result at cost 15 with one material; the second
		// reports an anvil error and gives nothing.
		assertTrue(out.contains("command_breaker\",lvl:1s}]}, cost 15, material cost 1\n[error] anvil"), out);
		assertTrue(out.endsWith("the anvil gives nothing"), out);
	}
}
