/*
 * Exercises the elixir finisher on the server: the debug command building the remains, the
 * StormShape sampling rules, the 44-block rule for bowels fog, and the tick order of
 * queueServerWork. Commands go through TestGame.run and state is read on the server thread through
 * TestGame.onServer, while BowelsAtmosphere.inside is read directly after the harness waits.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

import net.mcreator.crackerswitherstormelixir.CrackersWitherStormElixirMod;
import net.mcreator.crackerswitherstormelixir.TestGame;
import net.mcreator.crackerswitherstormelixir.client.BowelsAtmosphere;
import net.mcreator.crackerswitherstormelixir.structure.RemainsLocations;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraftforge.registries.ForgeRegistries;

class ElixirFinisherTest {
	/** The debug command raises the remains: tainted hull, fog, stocked loot barrels, tagged mobs, locate, and the fog felt by the client. */
	@Test
	void spawnedRemainsAreBuiltLocatedAndFeltInside() throws Exception {
		// Debug mode has to be switched on before the corpse spawn command is given; the long wait
		// leaves time for the build to finish.
		TestGame.run("tp 0.5 64 0.5 0 0", "/witherstormelixir Debug true", "/witherstormelixir Debug Spawnwitherstormcorpse", "wait 120");
		String blocks = String.join("\n", TestGame.run("block 0 70 0 30"));
		for (String id : new String[]{"witherstormmod:tainted_flesh_block", "crackers_wither_storm_elixir:bowels_fog", "witherstormmod:withered_phlegm_block"})
			assertTrue(blocks.contains(id), id);
		int stocked = TestGame.onServer(() -> {
			ServerLevel level = Main.server.m_129783_();
			int n = 0;
			// Chunks -4 to 3 on both axes cover block x and z from -64 to 63; each container whose
			// block is withered_phlegm_block and which has at least one non-empty slot counts
			// once, the break ending its slot scan.
			for (int cx = -4; cx < 4; cx++)
				for (int cz = -4; cz < 4; cz++)
					for (var e : level.m_6325_(cx, cz).m_62954_().entrySet())
						if (e.getValue() instanceof Container c && ForgeRegistries.BLOCKS.getKey(level.m_8055_(e.getKey()).m_60734_()).toString().equals("witherstormmod:withered_phlegm_block"))
							for (int s = 0; s < c.m_6643_(); s++)
								if (!c.m_8020_(s).m_41619_()) {
									n++;
									break;
								}
			return n;
		});
		assertTrue(stocked > 0);
		// At least one nearby entity must carry the remnant tag at the end of its listing line.
		assertTrue(TestGame.run("entities 80").stream().anyMatch(l -> l.endsWith("{elixir_corpse_remnant:1b}")));
		assertTrue(TestGame.run("/locate Defeated_Wither_Storm_Remains").get(0).contains("success [Defeated_Wither_Storm_Remains, [0, ~, 0]"));
		TestGame.run("tp 0.5 80 0.5", "wait 15");
		assertTrue(BowelsAtmosphere.inside, "in the fog of the entrance shaft at 0 80 0");
		TestGame.run("tp 500.5 64 500.5", "wait 15");
		assertFalse(BowelsAtmosphere.inside);
	}

	/** The traced shapes load, solidify into a filled body and keep a shell only near their outside. */
	@Test
	void shapesAreFilledWithAShellNearTheOutside() {
		// Both shapes must give the same answers at the same three sample points.
		for (StormShape shape : new StormShape[]{StormShape.BODY, StormShape.SEGMENT}) {
			assertTrue(shape.isHollow(0, 0.5, 0));
			assertTrue(shape.sample(-1, 0.5, 0, true));
			assertFalse(shape.sample(-1, 0.5, -1));
		}
	}

	/** The fog counts as the bowels only within 44 blocks of a recorded site. */
	@Test
	void fogCountsOnlyNearARecordedSite() throws Exception {
		TestGame.onServer(() -> {
			RemainsLocations.get(Main.server.m_129783_()).record(new BlockPos(3000, 64, 0));
			return null;
		});
		// Fog at x 3044 is exactly 44 blocks from the site and counts; at x 3045, 45 blocks away,
		// it does not, so the limit is inclusive.
		TestGame.run("place 3044 64 0 crackers_wither_storm_elixir:bowels_fog", "place 3045 64 0 crackers_wither_storm_elixir:bowels_fog", "tp 3044.5 64 0.5", "wait 15");
		assertTrue(BowelsAtmosphere.inside);
		TestGame.run("tp 3045.5 64 0.5", "wait 15");
		assertFalse(BowelsAtmosphere.inside);
	}

	/** Queued work waits for the tick's end, counts its delay in tick ends, and work queued by work runs a tick later. */
	@Test
	void queuedWorkRunsInTickOrder() throws Exception {
		// A concurrent map, because the queued work writes on the server thread and the test
		// thread reads the map afterwards.
		Map<String, Integer> ran = new ConcurrentHashMap<>();
		int now = TestGame.onServer(() -> {
			for (int d : new int[]{0, 1, 5})
				CrackersWitherStormElixirMod.queueServerWork(d, () -> ran.put("d" + d, Main.server.m_129921_()));
			// The outer work queues the inner one while it runs, which must push the inner one to
			// the next tick.
			CrackersWitherStormElixirMod.queueServerWork(0, () -> CrackersWitherStormElixirMod.queueServerWork(0, () -> ran.put("inner", Main.server.m_129921_())));
			// Returns the current tick only if nothing has run yet, so a -1 would show that
			// delay-0 work ran before the tick ended.
			return ran.isEmpty() ? Main.server.m_129921_() : -1;
		});
		TestGame.run("wait 8");
		// With tick now, delays 0 and 1 both run at now and delay 5 at now + 4, so a delay d above
		// 0 lands d - 1 ticks later; the inner work runs at now + 1.
		assertEquals(Map.of("d0", now, "d1", now, "d5", now + 4, "inner", now + 1), ran);
	}
}
