/*
 * Mod entry point. The constructor registers this instance on the Forge event bus, which lets the
 * tick handler receive server ticks. It then hands five deferred registers to the mod event bus:
 * blocks, items, entities, enchantments and tabs. The class also keeps a shared queue of delayed
 * server work. queueServerWork adds an action with a tick count, and at the end of every server
 * tick each entry is counted down by one; entries that reach zero are removed and then run.
 */
package net.mcreator.crackerswitherstormelixir;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModBlocks;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModEnchantments;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModEntities;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModItems;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("crackers_wither_storm_elixir")
public class CrackersWitherStormElixirMod {
	public static final Logger LOGGER = LogManager.getLogger(CrackersWitherStormElixirMod.class);
	public static final String MODID = "crackers_wither_storm_elixir";

	public CrackersWitherStormElixirMod() {
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		CrackersWitherStormElixirModBlocks.REGISTRY.register(bus);
		CrackersWitherStormElixirModItems.REGISTRY.register(bus);
		CrackersWitherStormElixirModEntities.REGISTRY.register(bus);
		CrackersWitherStormElixirModEnchantments.REGISTRY.register(bus);
		CrackersWitherStormElixirModTabs.REGISTRY.register(bus);
	}

	/**
	 * A concurrent queue lets work be added while the tick handler iterates it. Each entry pairs
	 * an action with its remaining ticks, and that count is changed in place through setValue.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Traced through tick: a count of 3 becomes 2, 1, then 0, so the action runs at the end of the
	 * third server tick. Counts of 1, 0 or less all run at the end of the next tick.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Due entries are gathered first so they can be removed before any of them run.
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() <= 0)
					actions.add(work);
			});
			// Removal happens before running, so an action that queues more work adds a fresh
			// entry. That entry is not counted down until the following tick.
			workQueue.removeAll(actions);
			actions.forEach(e -> e.getKey().run());
		}
	}
}
