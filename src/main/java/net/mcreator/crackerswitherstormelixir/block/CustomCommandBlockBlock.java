/*
 * A block with no behaviour of its own, built from properties given the values -1 and 3600000.
 */
package net.mcreator.crackerswitherstormelixir.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CustomCommandBlockBlock extends Block {
	public CustomCommandBlockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(-1F, 3600000F));
	}
}
