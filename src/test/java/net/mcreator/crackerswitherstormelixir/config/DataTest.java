/*
 * Data-driven checks on the running console game. The first test covers crafting switched by
 * Itemscraftable, villager trades, the creative tab, the book tooltip and a loot line. The next
 * checks that RecipeGate withholds exactly the switched-off recipe from the server's recipe
 * manager, also across a data reload. The last two cover the Command Breaker loot modifier, both
 * as the host loads it and as its codec decodes hand-written JSON.
 */
package net.mcreator.crackerswitherstormelixir.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.crackerswitherstormelixir.TestGame;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModItems;
import net.mcreator.crackerswitherstormelixir.loot.CommandBreakerInjectionModifier;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

class DataTest {
	/**
	 * Namespace prefix of the mod's item ids.
	 */
	private static final String E = "crackers_wither_storm_elixir:";
	private static final ResourceLocation DUNGEON = new ResourceLocation("minecraft:chests/simple_dungeon");

	/**
	 * Each index gives a fixed seed, multiplied by a constant. Two sources built from the same
	 * index yield the same draws, so the test can predict a roll and still hand an unused source
	 * to the code.
	 */
	private static RandomSource random(long i) {
		return RandomSource.m_216335_(i * 0x9E3779B97F4A7C15L);
	}

	/**
	 * Loot is compared as comma-joined ItemStack strings; an empty list gives "".
	 */
	private static String ids(List<ItemStack> loot) {
		return loot.stream().map(ItemStack::toString).collect(Collectors.joining(","));
	}

	/** Craft, Itemscraftable, trades, tab, book tooltip and a loot line, as typed in the console game. */
	@Test
	void consoleJobs() throws Exception {
		// One console session in which order matters: the second craft happens while the Elixir
		// recipe is off and must fail, then the third succeeds after it is switched back on.
		List<String> out = TestGame.run("hold " + E + "command_breaker_book", "craft " + E + "elixir", "/witherstormelixir Itemscraftable Elixir false",
				"craft " + E + "elixir", "/witherstormelixir Itemscraftable Elixir true", "craft " + E + "elixir",
				"trades cleric", "trades librarian", "tab", "loot " + DUNGEON, "loot minecraft:chests/abandoned_mineshaft",
				"inventory");
		String all = String.join("\n", out);
		// The withheld recipe shows up as an IllegalStateException from the craft command, between
		// the two successful crafts.
		assertTrue(all.contains("crafted 1 " + E + "elixir\n[chat] [Elixir] Elixir recipe off\n[error] craft " + E
				+ "elixir: java.lang.IllegalStateException: there is no recipe for " + E + "elixir\n[chat] [Elixir] Elixir recipe on\ncrafted 1 " + E + "elixir\ncleric"), all);
		assertTrue(all.contains("cleric level 5: 1 minecraft:dragon_breath + 1 minecraft:gold_ingot -> 1 " + E
				+ "elixir, max uses 1, xp 100, price multiplier 0.05\nlibrarian level 5: 1 " + E + "elixir + 2 minecraft:writable_book -> 1 " + E
				+ "command_breaker_book, max uses 3, xp 100, price multiplier 0.15\n"), all);
		assertTrue(all.contains("tab Wither Storm Elixir\n  1 " + E + "elixir \"Elixir\"\n  1 " + E + "custom_command_block \"Custom Command Block\"\n  1 "
				+ E + "command_breaker_book \"Command Breaker Book\"\n  1 minecraft:command_block \"block.minecraft.command_block\"\n"), all);
		// Dungeon loot is random here, so either nothing or one book is accepted; the mineshaft
		// table must give nothing.
		assertTrue(all.matches("(?s).*\nloot " + DUNGEON + ": (nothing|\\[1 " + E + "command_breaker_book\\])\nloot minecraft:chests/abandoned_mineshaft: nothing\n.*"), all);
		// The inventory ends with the held book, shown with foil and its Command Breaker line,
		// followed by the two elixirs from the successful crafts.
		assertTrue(all.endsWith("\n0: 1 " + E + "command_breaker_book \"Command Breaker Book\" (foil)\n    Command Breaker\n1: 2 " + E + "elixir \"Elixir\""), all);
	}

	/** Each Itemscraftable switch withholds only its own item's recipe from the live manager, also after a data reload; apply() with it on restores it. */
	@Test
	void recipeGateWithholdsOnlyItsOwnRecipeAndRestoresIt() throws Exception {
		TestGame.start();
		Item[] items = {CrackersWitherStormElixirModItems.CUSTOM_COMMAND_BLOCK.get(), CrackersWitherStormElixirModItems.ELIXIR.get(),
				CrackersWitherStormElixirModItems.COMMAND_BREAKER_BOOK.get()};
		// The switches are listed in the same order as items, so index off flips the switch
		// belonging to items[off].
		List<Consumer<Boolean>> switches = List.of(b -> ElixirConfig.craftCommandBlock = b, b -> ElixirConfig.craftElixir = b,
				b -> ElixirConfig.craftCommandBreaker = b);
		try {
			// Each switch is set off and then on. For example, with off=1 and on=false only the
			// elixir recipe is missing, and the other two stay present.
			for (int off = 0; off < 3; off++) {
				for (boolean on : new boolean[]{false, true}) {
					switches.get(off).accept(on);
					boolean[] present = TestGame.onServer(() -> {
						RecipeGate.apply();
						boolean[] p = new boolean[3];
						for (int i = 0; i < 3; i++)
							p[i] = Main.server.m_129894_().byResult(items[i]).isPresent();
						return p;
					});
					for (int i = 0; i < 3; i++)
						assertEquals(on || i != off, present[i], "switch " + off + " " + on + ", item " + i);
				}
			}
			// The switched-off state must survive reloadResources. Apply, reload and lookup all
			// run on the server thread.
			ElixirConfig.craftElixir = false;
			assertFalse(TestGame.onServer(() -> {
				RecipeGate.apply();
				Main.server.reloadResources();
				return Main.server.m_129894_().byResult(items[1]).isPresent();
			}), "a data reload keeps a switched-off recipe withheld");
		} finally {
			// Every switch is restored and reapplied even after a failure, so later tests find all
			// three recipes.
			switches.forEach(s -> s.accept(true));
			TestGame.onServer(() -> { RecipeGate.apply(); return null; });
		}
	}

	/** The host-loaded modifier adds the book to simple_dungeon exactly when the seeded roll is below the file's 0.25, never to other tables. */
	@Test
	void loadedModifierAddsTheBookToSimpleDungeonAtItsChance() throws Exception {
		TestGame.start();
		int hits = 0;
		for (long i = 0; i < 40; i++) {
			// The test expects the modifier's roll to be the first float from a source seeded
			// alike, added only when it is below 0.25.
			boolean hit = random(i).m_188501_() < 0.25f;
			hits += hit ? 1 : 0;
			assertEquals(hit ? "1 " + E + "command_breaker_book" : "", ids(Main.server.lootModifiers.roll(DUNGEON, random(i))), "roll " + i);
			// The same seed must never add anything to a table other than simple_dungeon.
			assertEquals("", ids(Main.server.lootModifiers.roll(new ResourceLocation("minecraft:chests/abandoned_mineshaft"), random(i))));
		}
		// This guards against a seed set that always or never hits, which would leave one branch
		// untested.
		assertTrue(hits > 0 && hits < 40, "seeds hit " + hits);
	}

	/** The codec defaults chance to 1.0 (always adds), chance 0 never adds, a missing or unknown item fails. */
	@Test
	void codecDefaultsChanceAndRejectsBadItems() throws Exception {
		TestGame.start();
		// Shared JSON prefix with a forge:loot_table_id condition; each caller appends the item
		// and chance fields and closes the object.
		String cond = "{\"conditions\":[{\"condition\":\"forge:loot_table_id\",\"loot_table_id\":\"" + DUNGEON + "\"}]";
		CommandBreakerInjectionModifier always = decode(cond + ",\"item\":\"" + E + "command_breaker_book\"}");
		CommandBreakerInjectionModifier never = decode(cond + ",\"item\":\"" + E + "elixir\",\"chance\":0}");
		for (long i = 0; i < 40; i++) {
			// Without a chance field, the book is added for every one of the 40 seeds. With chance
			// 0 nothing is added, even though an item is named.
			assertEquals("1 " + E + "command_breaker_book", ids(always.apply(new ObjectArrayList<>(), new LootContext(DUNGEON, random(i)))));
			assertEquals("", ids(never.apply(new ObjectArrayList<>(), new LootContext(DUNGEON, random(i)))));
		}
		// A missing item field and an unregistered item id must both fail to decode.
		assertThrows(JsonParseException.class, () -> decode(cond + ",\"chance\":0.5}"));
		assertThrows(JsonParseException.class, () -> decode(cond + ",\"item\":\"" + E + "no_such_item\"}"));
	}

	private static CommandBreakerInjectionModifier decode(String json) {
		return CommandBreakerInjectionModifier.CODEC.get().decode(JsonParser.parseString(json));
	}
}
