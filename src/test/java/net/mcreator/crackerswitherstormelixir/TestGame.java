package net.mcreator.crackerswitherstormelixir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/** Starts the console game once per test JVM, in a temporary game directory, and drives it. */
public final class TestGame {
	public static Path dir;

	/**
	 * synchronized so tests on different threads cannot start two games. Once the server exists
	 * this is a no-op, and dir keeps its first value.
	 */
	public static synchronized void start() throws Exception {
		if (Main.server == null) {
			dir = Files.createTempDirectory("elixir-game");
			Main.start(dir);
		}
	}

	/** Runs console lines and returns what they printed. */
	public static List<String> run(String... lines) throws Exception {
		start();
		// Only lines logged after this index are returned.
		int from = Main.LOG.size();
		for (String line : lines)
			Main.run(line);
		return List.copyOf(Main.LOG.subList(from, Main.LOG.size()));
	}

	/** Runs code on the server thread, as the game's own code runs. */
	public static <T> T onServer(Callable<T> action) throws Exception {
		start();
		CompletableFuture<T> result = new CompletableFuture<>();
		Main.server.execute(() -> {
			// Any Throwable, assertion errors included, reaches the caller through result.get().
			try {
				result.complete(action.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get();
	}

	public static ServerPlayer player() {
		// The first player in the list. Tests treat this as Dev.
		return Main.server.m_6846_().m_11314_().get(0);
	}
}
