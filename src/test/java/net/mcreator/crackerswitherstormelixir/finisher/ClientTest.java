/*
 * Checks, through the TestGame harness, what the client records in its frames and log after
 * server-side calls: the white flash alpha ramp, the lightning quad count of death rays, fog
 * blending and which sounds are heard in the bowels, the renderers used for the elixir items, and
 * the command-block console's buttons and keys. frames runs a per-step action as a chain of tasks
 * on the server executor and collects the client frame after each step. console opens the screen,
 * takes an action and returns only the log lines it added.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

import org.junit.jupiter.api.Test;

import net.mcreator.crackerswitherstormelixir.TestGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

class ClientTest {
	/** Runs action(i) on the game thread in n successive ticks; element i is the frame the client drew in tick i. */
	private static List<Minecraft.Frame> frames(int n, IntConsumer action) throws Exception {
		TestGame.start();
		List<Minecraft.Frame> frames = new ArrayList<>();
		CompletableFuture<List<Minecraft.Frame>> done = new CompletableFuture<>();
		Main.server.execute(new Runnable() {
			// Step counter owned by the anonymous task; each pass re-queues this same instance, so
			// the count carries over from pass to pass.
			int i;

			public void run() {
				try {
					// The frame read here reflects action(i-1), so pass 0 skips the read and pass
					// n only reads, which gives exactly n frames for n actions.
					if (i > 0)
						frames.add(Minecraft.m_91087_().frame);
					if (i == n) {
						done.complete(frames);
						return;
					}
					action.accept(i++);
					Main.server.execute(this);
				} catch (Throwable t) {
					// Any failure in an action or a frame read ends the chain and makes done.get
					// throw an ExecutionException instead of waiting out the timeout.
					done.completeExceptionally(t);
				}
			}
		});
		// Blocks the test thread for at most 30 seconds and throws a TimeoutException if the chain
		// stalls.
		return done.get(30, TimeUnit.SECONDS);
	}

	/**
	 * Takes the first gui line that draws a blended white fill from 0,0 to 427,240, splits it on
	 * spaces and keeps token 8, the alpha: "fill 0 0 427 240 colour #FFFFFF alpha 127 blended"
	 * gives "127", and a frame without that fill gives "-".
	 */
	private static List<String> flashAlphas(List<Minecraft.Frame> frames) {
		return frames.stream().map(f -> f.gui.stream().filter(l -> l.matches("fill 0 0 427 240 colour #FFFFFF alpha \\d+ blended")).map(l -> l.split(" ")[8]).findFirst().orElse("-")).toList();
	}

	@Test
	void flashFadesInHoldsAndFadesOut() throws Exception {
		// The ramp values are 255·k/4 rounded down for k = 1..3 (63.75 to 63, 127.5 to 127, 191.25
		// to 191): four frames up, two more at 255, three down, then no fill.
		assertEquals(List.of("63", "127", "191", "255", "255", "255", "191", "127", "63", "-", "-"),
				flashAlphas(frames(11, i -> { if (i == 0) ElixirFinisherNetwork.sendFlash(Main.server.m_129783_(), 0.5, 64, 0.5, 4, 2, 4); })));
		// With a negative middle argument the overlay shows one full-alpha frame and then nothing.
		assertEquals(List.of("255", "-", "-"), flashAlphas(frames(3, i -> { if (i == 0) WhiteFlashOverlay.trigger(0, -5, 0); })));
	}

	@Test
	void deathRaysGrowWhileTheCrackRunsAndEnd() throws Exception {
		// Frames with no lightning entry count as 0, so the final 0 shows the rays are no longer
		// drawn in the eleventh frame.
		assertEquals(List.of(9, 10, 11, 12, 14, 15, 16, 17, 18, 20, 0),
				frames(11, i -> { if (i == 0) ElixirFinisherNetwork.sendRays(Main.server.m_129783_(), 0.5, 70, 8.5, 10); }).stream().map(f -> f.quads.getOrDefault("lightning", 0)).toList());
	}

	@Test
	void bowelsFogBlendsByStepsAndHushesOnlyStormSoundsInside() throws Exception {
		TestGame.start();
		ServerPlayer p = TestGame.player();
		// Both ids share one path and differ only in namespace, so the test can tell the mod's
		// sound apart from the vanilla one.
		String storm = "witherstormmod:entity.wither_storm.ambient", vanilla = "minecraft:entity.wither_storm.ambient";
		List<Minecraft.Frame> f = frames(20, i -> {
			// Enters the bowels at step 0 and leaves them at step 10.
			if (i == 0 || i == 10)
				ElixirFinisherNetwork.sendBowels(p, i == 0);
			// Plays both sounds at step 1, while inside, and only the mod's sound at step 12,
			// after leaving.
			for (String sound : i == 1 ? List.of(storm, vanilla) : i == 12 ? List.of(storm) : List.<String>of())
				p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvent.m_262824_(new ResourceLocation(sound)), SoundSource.HOSTILE, 1F, 1F);
		});
		// Frame 0 lies between the values of frames 9 and 19, and frame 13 is likewise partway, so
		// the fog moves toward its target over several frames rather than at once.
		assertEquals(List.of("colour 0.691 0.785 0.985, near 169.4, far 188.4", "colour 0.608 0.650 0.852, near 138.4, far 156.2",
				"colour 0.645 0.710 0.911, near 152.2, far 170.5", "colour 0.700 0.800 1.000, near 172.8, far 192.0"),
				List.of(f.get(0).fog, f.get(9).fog, f.get(13).fog, f.get(19).fog));
		// Inside, the mod's sound never reaches the heard list while the vanilla one is the latest
		// entry; at frame 12, after leaving, the mod's sound is heard again.
		assertFalse(f.get(1).heard.contains(storm));
		assertEquals(vanilla, f.get(1).heard.get(f.get(1).heard.size() - 1));
		assertEquals(storm, f.get(12).heard.get(f.get(12).heard.size() - 1));
	}

	@Test
	void flyingElixirAndElixirBlockAreDrawnByTheModsRenderers() throws Exception {
		// Throws a held elixir and places an elixir block, so both renderers have something to
		// draw in the next frame.
		TestGame.run("hold crackers_wither_storm_elixir:elixir", "use", "place 2 64 2 crackers_wither_storm_elixir:elixir_block");
		Minecraft.Frame f = TestGame.onServer(() -> Minecraft.m_91087_().frame);
		assertTrue(f.drawn.containsAll(List.of("crackers_wither_storm_elixir:potion_elixir by ElixirProjectileRenderer",
				"crackers_wither_storm_elixir:elixir_block at 2 64 2 by ElixirDisplayRenderer")), f.drawn::toString);
		assertEquals(7, f.quads.get("entity_cutout minecraft:textures/atlas/blocks.png"));
	}

	/** Opens the console, types the line, takes the action (a button label or a key) and returns what the game printed, the screen closed. */
	private static List<String> console(String line, String action) throws Exception {
		// Marks the log length so only lines written during this call are returned.
		int from = Main.LOG.size();
		TestGame.run("use 3 64 3", "type " + line);
		// A capitalised action is a button label, pressed on the game thread by matching every
		// button's label; anything else is sent as a key name.
		if (Character.isUpperCase(action.charAt(0)))
			TestGame.onServer(() -> {
				Minecraft.m_91087_().f_91080_.widgets.stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(action)).forEach(w -> ((Button) w).m_5691_());
				return null;
			});
		else
			TestGame.run("key " + action);
		TestGame.run("wait 2");
		// Every action used here must leave the console screen closed once the harness has run
		// wait 2.
		assertNull(TestGame.onServer(() -> Minecraft.m_91087_().f_91080_));
		// Screen lines are dropped, so Cancel and escape return an empty list when nothing was
		// run.
		return Main.LOG.subList(from, Main.LOG.size()).stream().filter(l -> !l.startsWith("[screen]")).toList();
	}

	@Test
	void consoleScreenSendsOnDoneAndEnterAndClosesOnCancelAndEscape() throws Exception {
		// Placing and using a command block first shows the usage line of the Time command.
		assertTrue(TestGame.run("place 3 64 3 minecraft:command_block", "use 3 64 3", "wait 2").contains("[screen] Time <Day|Night|Noon|Midnight>"));
		assertTrue(console("Time Day", "Done").contains("[chat] Time set to day"));
		assertEquals(List.of(), console("Time Night", "Cancel"));
		assertEquals(List.of(), console("Time Noon", "escape"));
		assertTrue(console("Time Midnight", "enter").contains("[chat] Time set to midnight"));
	}
}
