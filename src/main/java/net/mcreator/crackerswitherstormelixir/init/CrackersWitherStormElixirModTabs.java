/*
 * Defines one creative tab through a deferred register. It is given a translation-key title, a
 * supplier that builds an elixir ItemStack, and a lambda listing the elixir, the custom command
 * block's item and the command breaker book.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CrackersWitherStormElixirModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "crackers_wither_storm_elixir");
	/**
	 * The holders are read inside lambdas, so each get() runs only when its lambda is called,
	 * after items and blocks are registered.
	 */
	public static final RegistryObject<CreativeModeTab> WITHER_STORM_ELIXIR_AND_RECIPE = REGISTRY.register("wither_storm_elixir_and_recipe",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.crackers_wither_storm_elixir.wither_storm_elixir_and_recipe")).m_257737_(() -> new ItemStack(CrackersWitherStormElixirModItems.ELIXIR.get())).m_257501_((parameters, tabData) -> {
				// Entries go to tabData in this order: the elixir, the block's item obtained
				// through m_5456_, then the book.
				tabData.m_246326_(CrackersWitherStormElixirModItems.ELIXIR.get());
				tabData.m_246326_(CrackersWitherStormElixirModBlocks.CUSTOM_COMMAND_BLOCK.get().m_5456_());
				tabData.m_246326_(CrackersWitherStormElixirModItems.COMMAND_BREAKER_BOOK.get());
			}).m_257652_());
}
