/*
 * Block entity with no state or logic of its own; it only binds a position and block state to the
 * ELIXIR_BLOCK_TILE type.
 */
package net.mcreator.crackerswitherstormelixir.block;

import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModExtraBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ElixirDisplayTileEntity extends BlockEntity {

	public ElixirDisplayTileEntity(BlockPos pos, BlockState state) {
		super(CrackersWitherStormElixirModExtraBlocks.ELIXIR_BLOCK_TILE, pos, state);
	}

}
