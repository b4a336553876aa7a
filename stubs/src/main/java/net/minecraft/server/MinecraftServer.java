// Stand-in for Minecraft's integrated server: one flat overworld, one player, its data and the 20-ticks-a-second loop that also ticks the client.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import org.apache.logging.log4j.LogManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements Executor {
	private final Path gameDir;
	private final ServerLevel overworld;
	private final PlayerList playerList = new PlayerList();
	private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public final Map<VillagerProfession, Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>>> trades = new HashMap<>();
	private RecipeManager recipeManager;
	private ServerAdvancementManager advancements;
	public LootModifierManager lootModifiers;
	private Commands commands;
	private volatile int tickCount;
	private volatile boolean running;
	private Thread thread;

	public MinecraftServer(Path gameDir) {
		this.gameDir = gameDir;
		this.overworld = new ServerLevel(this, Level.f_46428_, gameDir.resolve("world").resolve("data"));
	}

	public void start() {
		MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent());
		recipeManager = new RecipeManager(Main.data("recipes"));
		advancements = new ServerAdvancementManager(Main.data("advancements"));
		lootModifiers = new LootModifierManager(Main.data("loot_modifiers"));
		commands = new Commands();
		for (VillagerProfession profession : VillagerProfession.ALL.values()) {
			// Every level starts empty, so handlers see no vanilla trades, while Forge fills in
			// the game's own trades before posting the event.
			Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>> byLevel = new Int2ObjectOpenHashMap<>();
			for (int level = 1; level <= 5; level++)
				byLevel.put(level, new ArrayList<>());
			MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(byLevel, profession));
			trades.put(profession, byLevel);
		}
		ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
		player.m_7678_(0.5, 64, 0.5, 0F, 0F);
		overworld.addPlayer(player);
		playerList.m_11314_().add(player);
		ServerLifecycleHooks.currentServer = this;
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
		commands.m_82095_(player);
		running = true;
		thread = new Thread(this::runServer, "Server thread");
		thread.start();
	}

	public void reloadResources() {
		MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent());
		// Only recipes are rebuilt here, while Minecraft's reload rebuilds all server data.
		recipeManager = new RecipeManager(Main.data("recipes"));
		MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(null));
	}

	private void runServer() {
		long next = System.nanoTime();
		while (running) {
			try {
				tickServer();
				// The client ticks on this thread after each server tick, while in Minecraft it
				// runs on its own thread.
				Minecraft.m_91087_().tick();
			} catch (RuntimeException e) {
				// A failed tick is logged and the loop goes on, while Minecraft writes a crash
				// report and stops.
				LogManager.getLogger().error("Exception ticking the game", e);
			}
			synchronized (this) {
				tickCount++;
				notifyAll();
			}
			next += 50_000_000L;
			long sleep = next - System.nanoTime();
			if (sleep > 0)
				try {
					Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
				} catch (InterruptedException e) {
					return;
				}
		}
	}

	private void tickServer() {
		for (int queued = tasks.size(); queued > 0; queued--)
			tasks.poll().run();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		overworld.m_8793_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}

	public synchronized void waitTicks(int ticks) throws InterruptedException {
		int target = tickCount + ticks;
		while (tickCount < target && running)
			wait();
	}

	public void stop() throws IOException, InterruptedException {
		running = false;
		thread.join();
		overworld.m_8895_().m_78151_();
		ServerLifecycleHooks.currentServer = null;
	}

	@Override
	public void execute(Runnable task) {
		tasks.add(task);
	}

	public int m_129921_() {
		return tickCount;
	}

	public File m_6237_() {
		return gameDir.toFile();
	}

	public Iterable<ServerLevel> m_129785_() {
		return List.of(overworld);
	}

	public ServerLevel m_129783_() {
		return overworld;
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public Commands m_129892_() {
		return commands;
	}

	public CommandSourceStack m_129893_() {
		return new CommandSourceStack(this, overworld, new Vec3(0.5, 64, 0.5), null, 4, false);
	}

	public RecipeManager m_129894_() {
		return recipeManager;
	}

	public ServerAdvancementManager m_129889_() {
		return advancements;
	}

	public RegistryAccess m_206579_() {
		// Gives the fixed built-in registries, where Minecraft gives the server's registries,
		// data-pack ones included.
		return RegistryAccess.BUILTIN;
	}
}
