package net.mcreator.crackerswitherstormelixir.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.crackerswitherstormelixir.CrackersWitherStormElixirMod;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Applies the recipe switches of {@link ElixirConfig} to the running recipe manager.
 *
 * <p>Disabled recipes are removed from the live recipe manager and kept aside, so they can be put
 * back when their switch is turned on again. This needs reflection into the recipe manager's map.
 * If the reflection does not work, the crafting event below voids a disabled result as a fallback.</p>
 */
@Mod.EventBusSubscriber
public final class RecipeGate {

	/** Our recipes pulled from the manager, kept so enabling again does not need another reload. */
	private static final Map<ResourceLocation, Recipe<?>> WITHHELD = new LinkedHashMap<>();

	/**
	 * Only set to false, and only when the manager's map cannot be reached. From then on, crafting
	 * falls back to onCrafted.
	 */
	private static boolean reflectionWorks = true;

	private RecipeGate() {}

	/** A reload rebuilds the manager's map, so the withheld set is dropped. */
	@SubscribeEvent
	public static void onReload(final AddReloadListenerEvent event) {
		WITHHELD.clear();
	}

	/** Once a reload's new manager is live it holds every recipe again, so the switches are applied to it. */
	@SubscribeEvent
	public static void onDatapackSync(final OnDatapackSyncEvent event) {
		// A null player marks the sync sent to everyone. Per-player syncs are skipped, so apply
		// runs once for each sync to all players.
		if (event.getPlayer() == null)
			apply();
	}

	@SubscribeEvent
	public static void onServerStarted(final ServerStartedEvent event) {
		apply();
	}

	/** Folds the current config into the running manager. */
	public static void apply() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		// Each call installs a fresh mutable copy of the manager's maps, so apply can run
		// repeatedly.
		Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = mutableRecipes(server.m_129894_());
		if (recipes == null) {
			reflectionWorks = false;
			return;
		}
		// Put everything withheld earlier back into the manager first.
		for (Map.Entry<ResourceLocation, Recipe<?>> entry : WITHHELD.entrySet()) {
			Recipe<?> recipe = entry.getValue();
			// The type map may be missing from the copy, so it is created on demand.
			recipes.computeIfAbsent(recipe.m_6671_(), type -> new HashMap<>()).put(entry.getKey(), recipe);
		}
		WITHHELD.clear();
		// Then withhold this mod's recipes whose switch is off, across every recipe type.
		for (Map<ResourceLocation, Recipe<?>> byId : recipes.values()) {
			byId.entrySet().removeIf(entry -> {
				// Only this mod's namespace is touched. Other mods' recipes producing the same
				// items stay craftable.
				if (!"crackers_wither_storm_elixir".equals(entry.getKey().m_135827_()))
					return false;
				if (!isDisabled(server, entry.getValue()))
					return false;
				WITHHELD.put(entry.getKey(), entry.getValue());
				return true;
			});
		}
	}

	/** True when the recipe produces one of the three gated items whose switch is currently off. */
	private static boolean isDisabled(MinecraftServer server, Recipe<?> recipe) {
		// A recipe whose result is empty is never gated.
		ItemStack result = recipe.m_8043_(server.m_206579_());
		if (result.m_41619_())
			return false;
		if (result.m_41720_() == CrackersWitherStormElixirModItems.ELIXIR.get())
			return !ElixirConfig.craftElixir;
		if (result.m_41720_() == CrackersWitherStormElixirModItems.CUSTOM_COMMAND_BLOCK.get())
			return !ElixirConfig.craftCommandBlock;
		if (result.m_41720_() == CrackersWitherStormElixirModItems.COMMAND_BREAKER_BOOK.get())
			return !ElixirConfig.craftCommandBreaker;
		return false;
	}

	/**
	 * Finds the manager's map of recipes by type, matched by its shape rather than its name, and
	 * swaps it for a mutable copy. Returns {@code null} when no such field can be reached.
	 */
	@SuppressWarnings("unchecked")
	private static Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> mutableRecipes(RecipeManager manager) {
		try {
			for (Field field : RecipeManager.class.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !Map.class.isAssignableFrom(field.getType()))
					continue;
				// The first non-static Map field whose generic type mentions RecipeType is taken.
				if (!field.getGenericType().getTypeName().contains("RecipeType"))
					continue;
				field.setAccessible(true);
				Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> current = (Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>>) field.get(manager);
				if (current == null)
					continue;
				Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> mutable = new HashMap<>();
				for (Map.Entry<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> entry : current.entrySet())
					mutable.put(entry.getKey(), new HashMap<>(entry.getValue()));
				// From here on the manager reads the copy, and later edits go to it.
				field.set(manager, mutable);
				return mutable;
			}
		} catch (Throwable t) {
			CrackersWitherStormElixirMod.LOGGER.error("Could not reach the recipe manager; falling back to voiding disabled crafts", t);
		}
		return null;
	}

	/**
	 * Fallback for when the recipe manager could not be edited: voids the result of a disabled craft
	 * and tells the player.
	 */
	@SubscribeEvent
	public static void onCrafted(final PlayerEvent.ItemCraftedEvent event) {
		// With reflection working, disabled recipes are absent from the manager, so there is
		// nothing to check.
		if (reflectionWorks)
			return;
		ItemStack result = event.getCrafting();
		if (result.m_41619_())
			return;
		// && binds tighter than ||, so each item is paired with its own switch.
		boolean blocked = result.m_41720_() == CrackersWitherStormElixirModItems.ELIXIR.get() && !ElixirConfig.craftElixir
				|| result.m_41720_() == CrackersWitherStormElixirModItems.CUSTOM_COMMAND_BLOCK.get() && !ElixirConfig.craftCommandBlock
				|| result.m_41720_() == CrackersWitherStormElixirModItems.COMMAND_BREAKER_BOOK.get() && !ElixirConfig.craftCommandBreaker;
		if (!blocked)
			return;
		result.m_41764_(0);
		if (event.getEntity() instanceof ServerPlayer serverPlayer)
			serverPlayer.m_5661_(Component.m_237113_("§cThat recipe is disabled"), true);
	}
}
