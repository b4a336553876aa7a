// Stand-in for Minecraft's BlockEntity: the extra data of a block at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
	private final BlockEntityType<?> type;
	private final BlockPos worldPosition;
	private final CompoundTag persistentData = new CompoundTag();
	private BlockState blockState;
	private Level level;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos;
		this.blockState = state;
	}

	public BlockEntityType<?> m_58903_() {
		return type;
	}

	public BlockState m_58900_() {
		return blockState;
	}

	public void m_155250_(BlockState state) {
		blockState = state;
	}

	public BlockPos m_58899_() {
		return worldPosition;
	}

	public Level m_58904_() {
		return level;
	}

	public void m_142339_(Level level) {
		this.level = level;
	}

	/**
	 * Only marks the chunk unsaved; Minecraft's setChanged also notifies the level and updates
	 * comparators next to the block.
	 */
	public void m_6596_() {
		if (level != null)
			level.m_6325_(worldPosition.m_123341_() >> 4, worldPosition.m_123343_() >> 4).m_8092_(true);
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	@Override
	public String toString() {
		return persistentData.m_128456_() ? "" : " " + persistentData;
	}
}
