/*
 * Declares the block deferred register for namespace crackers_wither_storm_elixir with one entry,
 * custom_command_block. Its block is built by the CustomCommandBlockBlock constructor only when
 * the registry is filled.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.mcreator.crackerswitherstormelixir.block.CustomCommandBlockBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CrackersWitherStormElixirModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "crackers_wither_storm_elixir");
	/**
	 * get() on this holder is valid only after block registration.
	 */
	public static final RegistryObject<Block> CUSTOM_COMMAND_BLOCK = REGISTRY.register("custom_command_block", CustomCommandBlockBlock::new);
}
