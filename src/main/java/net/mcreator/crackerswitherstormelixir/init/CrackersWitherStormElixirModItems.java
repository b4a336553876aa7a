/*
 * Deferred register for the mod's items: the Elixir, the Command Breaker Book and a BlockItem for
 * the custom command block. Each supplier runs at registration time, not when the class loads. The
 * block item therefore fetches its block only once the block register has been filled.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.mcreator.crackerswitherstormelixir.item.CommandBreakerBookItem;
import net.mcreator.crackerswitherstormelixir.item.ElixirItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CrackersWitherStormElixirModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "crackers_wither_storm_elixir");
	public static final RegistryObject<Item> ELIXIR = REGISTRY.register("elixir", () -> new ElixirItem());
	public static final RegistryObject<Item> COMMAND_BREAKER_BOOK = REGISTRY.register("command_breaker_book", () -> new CommandBreakerBookItem());
	public static final RegistryObject<Item> CUSTOM_COMMAND_BLOCK = block(CrackersWitherStormElixirModBlocks.CUSTOM_COMMAND_BLOCK);

	/**
	 * The item is named after the block's registry path, so the block and its item share the id
	 * custom_command_block. block.get() stays inside the supplier because the block does not exist
	 * yet when the class loads.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
