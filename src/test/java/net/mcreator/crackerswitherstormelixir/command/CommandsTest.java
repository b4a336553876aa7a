/*
 * Console tests for the /witherstormelixir command tree and what it persists. Commands are typed
 * through TestGame, the chat replies carrying prefix E are compared, and the JSON config file is
 * reread to check the setting was saved. All tests share one running game and the static
 * ElixirConfig. Only the debug test is pinned to run first, so the other tests set the values they
 * depend on themselves. The remains tests drive RemainsLocations both directly and through
 * /locate.
 */
package net.mcreator.crackerswitherstormelixir.command;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.crackerswitherstormelixir.TestGame;
import net.mcreator.crackerswitherstormelixir.config.ElixirConfig;
import net.mcreator.crackerswitherstormelixir.structure.RemainsLocations;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsTest {
	/**
	 * Prefix of the mod's own chat replies; parser errors print without it, which lets tests tell
	 * the two apart.
	 */
	private static final String E = "[chat] [Elixir] ";

	/**
	 * The caller's array is rewritten in place, so a caller that reuses its array must pass a
	 * copy, as the debug test does with tools.clone().
	 */
	private static List<String> cmd(String... lines) throws Exception {
		for (int i = 0; i < lines.length; i++)
			lines[i] = "/witherstormelixir " + lines[i];
		return TestGame.run(lines);
	}

	private static Path file() throws Exception {
		TestGame.start();
		return TestGame.dir.resolve("config/crackers_wither_storm_elixir.json");
	}

	private static JsonObject saved() throws Exception {
		return JsonParser.parseString(Files.readString(file())).getAsJsonObject();
	}

	/**
	 * Keeps the third word of each known command whose second word is Debug; for example,
	 * "witherstormelixir Debug Readmarks" yields Readmarks.
	 */
	private static Set<String> debugNodes() {
		return TestGame.player().knownCommands.stream().map(s -> s.split(" ")).filter(w -> w.length > 2 && w[1].equals("Debug"))
				.map(w -> w[2]).collect(Collectors.toSet());
	}

	@Test
	void everySubcommandAnswersAndIsSaved() throws Exception {
		// Each row holds the typed arguments, the expected reply, the JSON key and the expected
		// saved value as JSON text.
		String[][] cases = {{"Elixirphasekill 2 4", "The Elixir now finishes storm phases 2-4", "killPhaseTo", "4"},
				{"Elixirphasekill Default", "Elixir kill phases reset to the default 1-3", "killPhaseTo", "3"},
				{"Debug false Everyone", "Debug tools off for everyone", "debug", "false"},
				{"Commandblockhittime 9", "A Command Block now takes 9 strikes to shatter", "commandBlockHitTime", "9"},
				{"Bowelstairrooms 35 4", "Stair rooms: 35% chance, up to 4 per floor", "bowelStairRoomChance", "35"},
				{"Itemscraftable Commandblock false", "Commandblock recipe off", "craftCommandBlock", "false"},
				{"Itemscraftable Elixir false", "Elixir recipe off", "craftElixir", "false"},
				{"Itemscraftable Commandbreaker false", "Commandbreaker recipe off", "craftCommandBreaker", "false"},
				{"Witherdeathanimation Witherelixirdeath false", "Wither Storm elixir death cutscene off", "witherElixirDeath", "false"},
				{"Witherdeathanimation Withercorpseelixirdeath false", "Command Block corpse death cutscene off", "witherCorpseElixirDeath", "false"},
				{"Spawncommandblockaccesible true", "The altar's Command Block is now usable", "spawnCommandBlockAccessible", "true"},
				{"Allowuseofcommandblocksurvival false Everyone", "Survival Command Block use off for everyone", "allowCommandBlockSurvival", "false"}};
		for (String[] c : cases) {
			assertEquals(List.of(E + c[1]), cmd(c[0]), c[0]);
			// JsonElement.toString gives JSON text, so numbers and booleans compare as "9" or
			// "false".
			assertEquals(c[3], saved().get(c[2]).toString(), c[0]);
		}
		// Status reflects every case above in order. For example, the later Default reset leaves
		// the kill phases at 1-3, and Commandblockhittime left 9 strikes.
		assertEquals(List.of(E + "Kill phases: 1-3", E + "Debug: off (everyone)", E + "Command Block strikes: 9",
				E + "Bowel stair rooms: 35% chance, max 4 per floor", E + "Craftable - Commandblock off, Elixir off, Commandbreaker off",
				E + "Death cutscenes - Wither off, Corpse off", E + "Altar Command Block accessible: on",
				E + "Survival Command Block: off (everyone)"), cmd("Status"));
	}

	/** Out-of-range and missing numbers are refused without saving; a reversed range is swapped. */
	@Test
	void elixirPhaseKillBoundsAndSwap() throws Exception {
		// Resetting first gives the unchanged-file check a known starting file.
		cmd("Elixirphasekill Default");
		String before = Files.readString(file());
		// Both numbers are bounded to 1..5, so 7 and 0 fail during parsing, and a single number is
		// incomplete. None of these reaches the save, as the next line checks.
		assertEquals(List.of("[chat] Integer must not be more than 5, found 7", "[chat] Integer must not be less than 1, found 0",
				"[chat] Unknown or incomplete command"), cmd("Elixirphasekill 7 2", "Elixirphasekill 2 0", "Elixirphasekill 2"));
		assertEquals(before, Files.readString(file()));
		// A reversed pair is accepted: "5 2" is stored as from 2 to 5.
		assertEquals(List.of(E + "The Elixir now finishes storm phases 2-5"), cmd("Elixirphasekill 5 2"));
		assertEquals(List.of(2, 5), List.of(ElixirConfig.killPhaseFrom, ElixirConfig.killPhaseTo));
		assertEquals(5, saved().get("killPhaseTo").getAsInt());
	}

	@Test
	void survivalForPlayersSwitchesOffWhenTheListEmpties() throws Exception {
		cmd("Allowuseofcommandblocksurvival true");
		// The console player is named Dev, so Self resolves to Dev. Taking Dev off is expected to
		// turn the global switch false and save it.
		assertEquals(List.of(E + "Survival Command Block use off for Dev"), cmd("Allowuseofcommandblocksurvival false Self"));
		assertFalse(ElixirConfig.allowCommandBlockSurvival);
		assertFalse(saved().get("allowCommandBlockSurvival").getAsBoolean());
		// Naming Dev allows only Dev, saved as a one-element JSON array under
		// survivalAllowedPlayers.
		assertEquals(List.of(E + "Survival Command Block use on for Dev"), cmd("Allowuseofcommandblocksurvival true Dev"));
		assertTrue(ElixirConfig.maySurvivalCommandBlock("Dev"));
		assertFalse(ElixirConfig.maySurvivalCommandBlock("Alex"));
		assertEquals("[\"Dev\"]", saved().get("survivalAllowedPlayers").toString());
	}

	/** Runs before any remains are recorded: Readmarks must find none. */
	@Test
	@Order(1)
	void debugToolsExistOnlyWhileDebugAllowsThePlayer() throws Exception {
		String[] tools = {"Debug Readmarks", "Debug Spawnwitherphase 2 Disableai true", "Debug Spawnbombedwitherstorm", "Debug Spawnwitherstormcorpse"};
		assertEquals(E + "Debug tools off for everyone", cmd("Debug false").get(0));
		// With debug off, only the enabled node is left under Debug, so the four tools are unknown
		// commands and produce no E-prefixed reply.
		assertEquals(Set.of("enabled"), debugNodes());
		assertTrue(cmd(tools.clone()).stream().noneMatch(l -> l.startsWith(E)));
		assertEquals(E + "Debug tools on for Dev", cmd("Debug true Dev").get(0));
		assertEquals(Set.of("Dev"), ElixirConfig.debugPlayers);
		assertFalse(ElixirConfig.isDebugFor("Alex"));
		assertTrue(saved().get("debugPlayers").toString().contains("Dev"));
		// Allowing Dev exposes all four tool nodes in the player's known command list.
		assertEquals(Set.of("enabled", "Readmarks", "Spawnwitherphase", "Spawnbombedwitherstorm", "Spawnwitherstormcorpse"), debugNodes());
		assertTrue(TestGame.player().knownCommands.contains("witherstormelixir Debug Readmarks"));
		// The first reply holds only because this test runs first and no corpse has been recorded
		// in this dimension yet.
		assertEquals(List.of(E + "No corpse recorded in this dimension", E + "Spawned a phase 2 Wither Storm with its AI off",
				E + "Bombed Wither Storm down 48 blocks ahead, command block exposed"), cmd(tools[0], tools[1], tools[2]));
		// Turning debug off for the only listed player empties debugPlayers and hides the tools
		// again.
		assertEquals(List.of(E + "Debug tools off for Dev"), cmd("Debug false Dev"));
		assertTrue(ElixirConfig.debugPlayers.isEmpty());
		assertFalse(TestGame.player().knownCommands.contains("witherstormelixir Debug Readmarks"));
	}

	/** save then load restores values; a hand-edited file is picked up, keys it lacks keep their values. */
	@Test
	void configSaveThenLoadAndHandEdits() throws Exception {
		TestGame.start();
		// Values are saved, changed in memory, then loaded, so the asserts can only pass if load
		// reads them back from the file.
		ElixirConfig.commandBlockHitTime = 11;
		ElixirConfig.craftElixir = false;
		ElixirConfig.save();
		ElixirConfig.commandBlockHitTime = 3;
		ElixirConfig.craftElixir = true;
		ElixirConfig.load();
		assertEquals(11, ElixirConfig.commandBlockHitTime);
		assertFalse(ElixirConfig.craftElixir);
		// The hand-written file has only two keys: those take the file's values, while
		// craftElixir, absent from it, keeps false from the earlier load.
		Files.writeString(file(), "{\"commandBlockHitTime\": 42, \"killPhaseFrom\": 2}");
		ElixirConfig.load();
		assertEquals(List.of(42, 2, false), List.of(ElixirConfig.commandBlockHitTime, ElixirConfig.killPhaseFrom, ElixirConfig.craftElixir));
		assertTrue(cmd("Status").contains(E + "Command Block strikes: 42"));
	}

	/** nearest ignores height; record skips a site within 16 blocks; sites survive save/load. */
	@Test
	void remainsNearestAndDeduplication() {
		RemainsLocations data = new RemainsLocations();
		// Traced with a 16-block rule: (15,64,0) is 15 from (0,64,0) and is skipped, while
		// (0,64,17) is 17 away and is kept. (30,-60,17) is about 34.5 away horizontally and is
		// kept, leaving three sites.
		for (BlockPos p : new BlockPos[]{new BlockPos(0, 64, 0), new BlockPos(15, 64, 0), new BlockPos(30, -60, 17), new BlockPos(0, 64, 17)})
			data.record(p);
		// The sites are round-tripped through the NBT save, and "Sites" is read as a list of
		// compound tags (type 10).
		RemainsLocations loaded = RemainsLocations.load(data.m_7176_(new CompoundTag()));
		assertEquals(3, loaded.m_7176_(new CompoundTag()).m_128437_("Sites", 10).size());
		// From (15,64,0) the distance to (0,64,0) is 15, while both other sites are about 22.7
		// away.
		assertEquals(new BlockPos(0, 64, 0), loaded.nearest(new BlockPos(15, 64, 0)));
		// From (22,64,17) the horizontal distances are 8 to (30,-60,17) and 22 to (0,64,17), so
		// the site 124 blocks lower still wins.
		assertEquals(new BlockPos(30, -60, 17), loaded.nearest(new BlockPos(22, 64, 17)));
		// From (0,64,16) the distances are 1 to (0,64,17) and 16 to (0,64,0).
		assertEquals(new BlockPos(0, 64, 17), loaded.nearest(new BlockPos(0, 64, 16)));
	}

	@Test
	void locateRemainsNotFoundThenNearestWithDistance() throws Exception {
		String locate = "/locate Defeated_Wither_Storm_Remains";
		// The player is placed at the origin, and the test expects no recorded site in the
		// overworld yet.
		assertEquals(List.of("[chat] commands.locate.structure.not_found [Defeated_Wither_Storm_Remains]"), TestGame.run("tp 0.5 64 0.5", locate));
		TestGame.onServer(() -> {
			// Sites are recorded on the server thread. (30,200,40) is 50 blocks from the origin
			// horizontally, and (-60,64,0) is 60 blocks away.
			RemainsLocations.get(Main.server.m_129783_()).record(new BlockPos(30, 200, 40));
			RemainsLocations.get(Main.server.m_129783_()).record(new BlockPos(-60, 64, 0));
			return null;
		});
		// The nearer site is reported with ~ for its height and a distance of 50, so its height of
		// 200 plays no part.
		assertEquals(List.of("[chat] commands.locate.structure.success [Defeated_Wither_Storm_Remains, [30, ~, 40], 50]"), TestGame.run(locate));
	}
}
