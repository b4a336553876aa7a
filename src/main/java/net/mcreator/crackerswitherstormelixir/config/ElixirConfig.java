package net.mcreator.crackerswitherstormelixir.config;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.mcreator.crackerswitherstormelixir.CrackersWitherStormElixirMod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Runtime configuration, persisted as JSON under the instance config directory.
 *
 * <p>The values are plain fields edited in place, so they can change while the game runs;
 * {@link #load()} picks up edits made to the file.</p>
 */
public final class ElixirConfig {

	/** First phase (1-based, inclusive) the elixir affects. */
	public static int killPhaseFrom = 1;
	/** Last phase (1-based, inclusive) the elixir affects. */
	public static int killPhaseTo = 3;
	/** Debug master switch. */
	public static boolean debug = false;
	/** Players allowed to see debug lines. Empty means every player. */
	public static final Set<String> debugPlayers = new HashSet<>();
	/**
	 * Stored and read back as plain ints; load applies no range check to these three.
	 */
	public static int commandBlockHitTime = 5;
	public static int bowelStairRoomChance = 20;
	public static int bowelStairRoomsPerFloor = 2;
	/** Whether the command block is craftable. */
	public static boolean craftCommandBlock = true;
	/** Whether the elixir is craftable. */
	public static boolean craftElixir = true;
	/** Whether the Command Breaker Book is craftable. */
	public static boolean craftCommandBreaker = true;
	public static boolean witherElixirDeath = true;
	public static boolean witherCorpseElixirDeath = true;
	public static boolean spawnCommandBlockAccessible = false;
	/** Survival access to the command block, whitelist aside. */
	public static boolean allowCommandBlockSurvival = true;
	/** Players allowed to use the command block in survival when the list has entries. Empty means every player. */
	public static final Set<String> survivalAllowedPlayers = new HashSet<>();

	private ElixirConfig() {}

	/** True when {@code playerName} should receive debug lines, accounting for the master switch and whitelist. */
	public static boolean isDebugFor(String playerName) {
		if (!debug)
			return false;
		return debugPlayers.isEmpty() || debugPlayers.contains(playerName);
	}

	/** True when {@code playerName} may use the command block in survival. */
	public static boolean maySurvivalCommandBlock(String playerName) {
		if (!allowCommandBlockSurvival)
			return false;
		return survivalAllowedPlayers.isEmpty() || survivalAllowedPlayers.contains(playerName);
	}

	/** True when a 0-based phase lies within the configured 1-based range. */
	public static boolean phaseAffected(int zeroBasedPhase) {
		// Shifts to 1-based before comparing. With the defaults 1 to 3, zero-based phases 0, 1 and
		// 2 are affected and 3 is not. If killPhaseFrom is above killPhaseTo, no phase is
		// affected.
		int phase = zeroBasedPhase + 1;
		return phase >= killPhaseFrom && phase <= killPhaseTo;
	}

	private static Path file() {
		return FMLPaths.CONFIGDIR.get().resolve("crackers_wither_storm_elixir.json");
	}

	/** Writes the current values out. */
	public static synchronized void save() {
		JsonObject json = new JsonObject();
		json.addProperty("killPhaseFrom", killPhaseFrom);
		json.addProperty("killPhaseTo", killPhaseTo);
		json.addProperty("debug", debug);
		json.add("debugPlayers", toArray(debugPlayers));
		json.addProperty("commandBlockHitTime", commandBlockHitTime);
		json.addProperty("bowelStairRoomChance", bowelStairRoomChance);
		json.addProperty("bowelStairRoomsPerFloor", bowelStairRoomsPerFloor);
		json.addProperty("craftCommandBlock", craftCommandBlock);
		json.addProperty("craftElixir", craftElixir);
		json.addProperty("craftCommandBreaker", craftCommandBreaker);
		json.addProperty("witherElixirDeath", witherElixirDeath);
		json.addProperty("witherCorpseElixirDeath", witherCorpseElixirDeath);
		json.addProperty("spawnCommandBlockAccessible", spawnCommandBlockAccessible);
		json.addProperty("allowCommandBlockSurvival", allowCommandBlockSurvival);
		json.add("survivalAllowedPlayers", toArray(survivalAllowedPlayers));
		try {
			Path path = file();
			// Creates the config directory if needed, so the first save can succeed.
			Files.createDirectories(path.getParent());
			// Replaces the whole file with the current values.
			Files.write(path, new GsonBuilder().setPrettyPrinting().create()
					.toJson(json).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			// A failed save is only logged; the in-memory values stay as they were.
			CrackersWitherStormElixirMod.LOGGER.error("Could not save the elixir config", e);
		}
	}

	/** Reads the file in, or writes the defaults when there is none. Missing scalar keys keep their current values. */
	public static synchronized void load() {
		Path path = file();
		// On first run this writes out whatever the fields hold, which are the defaults, and reads
		// nothing back.
		if (!Files.exists(path)) {
			save();
			return;
		}
		try {
			String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
			// Content that is not a JSON object throws here and is handled by the catch below.
			JsonObject json = JsonParser.parseString(text).getAsJsonObject();
			// Keys are applied in this order. A value of the wrong type throws, so keys before it
			// are already applied and keys after it keep their previous values.
			killPhaseFrom = readInt(json, "killPhaseFrom", killPhaseFrom);
			killPhaseTo = readInt(json, "killPhaseTo", killPhaseTo);
			debug = readBoolean(json, "debug", debug);
			// Unlike the scalar keys, a missing list key empties the set, which then means every
			// player.
			readInto(json, "debugPlayers", debugPlayers);
			commandBlockHitTime = readInt(json, "commandBlockHitTime", commandBlockHitTime);
			bowelStairRoomChance = readInt(json, "bowelStairRoomChance", bowelStairRoomChance);
			bowelStairRoomsPerFloor = readInt(json, "bowelStairRoomsPerFloor", bowelStairRoomsPerFloor);
			craftCommandBlock = readBoolean(json, "craftCommandBlock", craftCommandBlock);
			craftElixir = readBoolean(json, "craftElixir", craftElixir);
			craftCommandBreaker = readBoolean(json, "craftCommandBreaker", craftCommandBreaker);
			witherElixirDeath = readBoolean(json, "witherElixirDeath", witherElixirDeath);
			witherCorpseElixirDeath = readBoolean(json, "witherCorpseElixirDeath", witherCorpseElixirDeath);
			spawnCommandBlockAccessible = readBoolean(json, "spawnCommandBlockAccessible", spawnCommandBlockAccessible);
			allowCommandBlockSurvival = readBoolean(json, "allowCommandBlockSurvival", allowCommandBlockSurvival);
			readInto(json, "survivalAllowedPlayers", survivalAllowedPlayers);
		} catch (Exception e) {
			CrackersWitherStormElixirMod.LOGGER.error("Could not read the elixir config, keeping defaults", e);
		}
	}

	/**
	 * Names are written in the set's iteration order, which need not match the order read from the
	 * file.
	 */
	private static JsonArray toArray(Set<String> names) {
		JsonArray array = new JsonArray();
		for (String name : names)
			array.add(name);
		return array;
	}

	private static void readInto(JsonObject json, String key, Set<String> target) {
		// Clearing first lets names removed from the file drop out on reload.
		target.clear();
		if (!json.has(key) || !json.get(key).isJsonArray())
			return;
		for (JsonElement element : json.getAsJsonArray(key))
			target.add(element.getAsString());
	}

	private static int readInt(JsonObject json, String key, int fallback) {
		// A present key of the wrong type throws instead of using the fallback.
		return json.has(key) ? json.get(key).getAsInt() : fallback;
	}

	private static boolean readBoolean(JsonObject json, String key, boolean fallback) {
		return json.has(key) ? json.get(key).getAsBoolean() : fallback;
	}

	/** Read-only view of the debug whitelist. */
	public static Set<String> debugPlayersView() {
		// The view follows later changes to the set but cannot itself be modified.
		return Collections.unmodifiableSet(debugPlayers);
	}
}
