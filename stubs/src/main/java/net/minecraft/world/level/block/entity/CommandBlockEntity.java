// Stand-in for Minecraft's CommandBlockEntity: a command block's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CommandBlockEntity extends BlockEntity {
	private final BaseCommandBlock commandBlock = new BaseCommandBlock();

	/**
	 * Holds only the command text, without Minecraft's powered, auto and condition-met state.
	 */
	public CommandBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public BaseCommandBlock m_59141_() {
		return commandBlock;
	}

	@Override
	public String toString() {
		return " command \"" + commandBlock.m_45438_() + "\"" + super.toString();
	}
}
