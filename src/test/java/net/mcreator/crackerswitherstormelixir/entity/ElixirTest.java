/*
 * Behaviour tests for the thrown elixir against storm entities from the stormmod API. They cover
 * one full throw in the console game and direct hit calls on a block, a tentacle, a storm head,
 * storms inside and outside the kill range, and command blocks of standing and downed storms. They
 * also cover the witherElixirDeath switch, the phase-range mapping and WitherStormApi's downed
 * check. Most work runs on the server thread through TestGame.onServer. Each test puts back the
 * ElixirConfig fields it changes in finally, because the game and config are shared.
 */
package net.mcreator.crackerswitherstormelixir.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.crackerswitherstormelixir.TestGame;
import net.mcreator.crackerswitherstormelixir.config.ElixirConfig;
import net.mcreator.crackerswitherstormelixir.finisher.WitherStormApi;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import stormmod.StormCommandBlockEntity;
import stormmod.StormMod;
import stormmod.WitherStormEntity;

public class ElixirTest {
	/**
	 * A command block whose getState returns a settable field, so every State value can be fed to
	 * isDownedByFormidibomb.
	 */
	public static class Cb extends StormCommandBlockEntity {
		StormCommandBlockEntity.State state;

		public Cb(EntityType<? extends StormCommandBlockEntity> type, Level level) {
			super(type, level);
		}

		@Override
		public StormCommandBlockEntity.State getState() {
			return state;
		}
	}

	static ServerLevel level() {
		return Main.server.m_129783_();
	}

	static PotionElixirEntity elixir() {
		return new PotionElixirEntity(level(), TestGame.player());
	}

	/**
	 * The storm is placed at x,64,0.5 with the given phase, optionally set to PLAYING_DEAD, and
	 * added to the overworld.
	 */
	static WitherStormEntity storm(int phase, double x, boolean down) {
		WitherStormEntity s = StormMod.WITHER_STORM.get().m_20615_(level());
		s.m_6034_(x, 64, 0.5);
		s.setPhase(phase);
		if (down)
			s.getPlayDeadManager().setState(WitherStormEntity.PlayDeadManager.State.PLAYING_DEAD);
		level().m_7967_(s);
		return s;
	}

	/**
	 * Finds the command block entity whose owner is the given storm. get() throws if the storm has
	 * none in the level.
	 */
	static Entity cb(WitherStormEntity s) {
		return level().getAllEntities().stream().filter(e -> e instanceof StormCommandBlockEntity c && c.getOwner() == s).findFirst().get();
	}

	/**
	 * Calls the entity-hit handler directly, asserts the elixir removed itself, and returns only
	 * the log lines printed during the hit.
	 */
	static List<String> hit(Entity target) {
		PotionElixirEntity e = elixir();
		int from = Main.LOG.size();
		e.m_5790_(new EntityHitResult(target, target.m_20182_()));
		assertTrue(e.m_213877_());
		return List.copyOf(Main.LOG.subList(from, Main.LOG.size()));
	}

	@Test
	void thrownAtAPhaseOneStormTheElixirRunsTheDeathSequence() throws Exception {
		try {
			// Enables debug, spawns a phase 1 storm, faces it from 15.5 blocks away, throws one of
			// four held elixirs and waits 200 ticks for the sequence.
			List<String> out = TestGame.run("/witherstormelixir Debug true", "/witherstormelixir Debug Spawnwitherphase 1", "tp 0.5 64 -15.5 0 0",
					"hold crackers_wither_storm_elixir:elixir 4", "use", "wait 200", "entities");
			assertTrue(out.containsAll(List.of("[actionbar] The Elixir is malfunctioning the Command Block", "[actionbar] The Command Block explodes",
					"[server] /advancement grant Dev only crackers_wither_storm_elixir:the_beast_neutralized",
					"[server] /kill @e[type=witherstormmod:wither_storm,limit=1,sort=nearest]")), out::toString);
			// After the sequence, no storm entity may remain in the entity listing.
			assertTrue(out.stream().noneMatch(l -> l.startsWith("witherstormmod:")), out::toString);
		} finally {
			ElixirConfig.debug = false;
		}
	}

	/** Block, tentacle, head, late phase, command block of a standing and of a downed storm (both witherCorpseElixirDeath settings). */
	@Test
	void eachKindOfTargetGetsItsOutcome() throws Exception {
		int from = Main.LOG.size();
		try {
			assertEquals(List.of(), TestGame.onServer(() -> {
				PotionElixirEntity e = elixir();
				// A block hit removes the elixir as well.
				e.m_8060_(new BlockHitResult(new Vec3(100.5, 64, 0.5), Direction.UP, new BlockPos(100, 63, 0), false));
				assertTrue(e.m_213877_());
				// A tentacle hit prints nothing. The shield_block sound it causes is checked on
				// the client after one more tick.
				return hit(StormMod.TENTACLE.get().m_20615_(level()));
			}));
			assertTrue(TestGame.run("wait 1", "client").stream().anyMatch(l -> l.startsWith("sounds heard") && l.endsWith("minecraft:shield_block]")));
			TestGame.onServer(() -> {
				WitherStormEntity early = storm(1, 100, false);
				// Hitting a phase 1 storm's first part prints nothing and leaves it alive.
				assertEquals(List.of(), hit(early.getParts()[0]));
				assertTrue(early.m_6084_());
				early.m_146870_();
				// With the range cut to 1-1, a phase 2 storm falls outside it. The hit reports the
				// Command Block hidden and grants last_hopes_crushed, while the storm lives on.
				ElixirConfig.killPhaseTo = 1;
				WitherStormEntity late = storm(2, 120, false);
				assertEquals(List.of("[actionbar] The Command Block is hidden away",
						"[server] /advancement grant Dev only crackers_wither_storm_elixir:last_hopes_crushed"), hit(late));
				assertTrue(late.m_6084_());
				// Hitting that storm's command block directly grants The Beast Neutralized and
				// kills it.
				assertEquals(List.of("[advancement] The Beast Neutralized", "[actionbar] Direct hit on the Command Block"), hit(cb(late)));
				assertFalse(late.m_6084_());
				// With the corpse cutscene off, hitting a downed storm's command block destroys
				// the block and the storm at once.
				ElixirConfig.witherCorpseElixirDeath = false;
				WitherStormEntity down = storm(4, 100, true);
				Entity block = cb(down);
				assertEquals(List.of("[actionbar] The Command Block is destroyed"), hit(block));
				assertFalse(down.m_6084_());
				assertTrue(block.m_213877_());
				// With the corpse cutscene on, the elixir only bites into the block and the downed
				// storm stays alive.
				ElixirConfig.witherCorpseElixirDeath = true;
				down = storm(4, -200, true);
				assertTrue(hit(cb(down)).contains("[actionbar] The Elixir bites into the Command Block"));
				assertTrue(down.m_6084_());
				return null;
			});
			TestGame.run("wait 2");
			// None of these hits may start the malfunction sequence, checked over everything
			// logged, including two more ticks.
			assertTrue(Main.LOG.subList(from, Main.LOG.size()).stream().noneMatch(l -> l.contains("malfunctioning")));
		} finally {
			ElixirConfig.killPhaseTo = 3;
			ElixirConfig.witherCorpseElixirDeath = true;
		}
	}

	@Test
	void witherElixirDeathOffExplodesAnAffectedStorm() throws Exception {
		ElixirConfig.witherElixirDeath = false;
		try {
			TestGame.onServer(() -> {
				WitherStormEntity s = storm(2, 100, false);
				// The persistent flag elixir_kill_active marks the storm as affected. With the
				// death cutscene off, the hit destroys it at once.
				s.getPersistentData().m_128379_("elixir_kill_active", true);
				assertEquals(List.of("[actionbar] The Wither Storm is destroyed"), hit(s));
				assertFalse(s.m_6084_());
				return null;
			});
		} finally {
			ElixirConfig.witherElixirDeath = true;
		}
	}

	@Test
	void phaseAffectedTakesZeroBasedPhasesAgainstTheOneBasedRange() {
		// The range 2-4 is one-based and phases are zero-based: 0 maps to 1 (out), 1 to 2 and 3 to
		// 4 (in), and 4 to 5 (out).
		ElixirConfig.killPhaseFrom = 2;
		ElixirConfig.killPhaseTo = 4;
		try {
			assertFalse(ElixirConfig.phaseAffected(0));
			assertTrue(ElixirConfig.phaseAffected(1));
			assertTrue(ElixirConfig.phaseAffected(3));
			assertFalse(ElixirConfig.phaseAffected(4));
		} finally {
			ElixirConfig.killPhaseFrom = 1;
			ElixirConfig.killPhaseTo = 3;
		}
	}

	@Test
	void downedByFormidibombFollowsTheCommandBlockStateOrAPlayingDeadStorm() throws Exception {
		TestGame.onServer(() -> {
			Cb block = new Cb(StormMod.COMMAND_BLOCK.get(), level());
			for (boolean down : new boolean[]{false, true}) {
				WitherStormEntity s = StormMod.WITHER_STORM.get().m_20615_(level());
				if (down)
					s.getPlayDeadManager().setState(WitherStormEntity.PlayDeadManager.State.PLAYING_DEAD);
				for (StormCommandBlockEntity.State state : StormCommandBlockEntity.State.values()) {
					block.state = state;
					// States with ordinal 1 to 3 count as exposed. A playing-dead storm counts as
					// downed in every state, and with a null storm only the state decides.
					boolean exposed = state.ordinal() >= 1 && state.ordinal() <= 3;
					assertEquals(exposed || down, WitherStormApi.isDownedByFormidibomb(block, s), state + " " + down);
					assertEquals(exposed, WitherStormApi.isDownedByFormidibomb(block, null), state.name());
				}
			}
			return null;
		});
	}
}
