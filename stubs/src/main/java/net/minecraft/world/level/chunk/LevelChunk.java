// Stand-in for Minecraft's LevelChunk: a 16-wide column of block states in 16-high sections, generated flat, with its block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
	public static final int MIN_Y = -64, SECTIONS = 24, SURFACE_Y = 63;
	private final ChunkPos pos;
	private final Object[] sections = new Object[SECTIONS];
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private boolean unsaved;

	public LevelChunk(ChunkPos pos) {
		this.pos = pos;
		for (int s = 0; s < SECTIONS; s++) {
			BlockState first = flat(MIN_Y + s * 16);
			sections[s] = first;
			for (int y = 1; y < 16; y++)
				if (flat(MIN_Y + s * 16 + y) != first) {
					BlockState[] states = new BlockState[4096];
					for (int i = 0; i < 4096; i++)
						states[i] = flat(MIN_Y + s * 16 + (i >> 8));
					sections[s] = states;
					break;
				}
		}
	}

	private static BlockState flat(int y) {
		// Minecraft's chunk is filled by world generation; here every new chunk holds the same
		// fixed layers.
		return (y == MIN_Y ? Blocks.f_50752_ : y < SURFACE_Y - 3 ? Blocks.f_50069_ : y < SURFACE_Y ? Blocks.f_50493_ : y == SURFACE_Y ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_();
	}

	public ChunkPos m_7697_() {
		return pos;
	}

	/**
	 * A y outside the 24 sections throws here, where Minecraft returns air.
	 */
	public BlockState get(int x, int y, int z) {
		Object section = sections[(y - MIN_Y) >> 4];
		return section instanceof BlockState state ? state : ((BlockState[]) section)[((y & 15) << 8) | ((z & 15) << 4) | (x & 15)];
	}

	public BlockState set(int x, int y, int z, BlockState state) {
		int s = (y - MIN_Y) >> 4;
		if (sections[s] instanceof BlockState uniform) {
			// An unchanged state is returned here, where Minecraft's setBlockState returns null
			// for no change.
			if (uniform == state)
				return state;
			BlockState[] states = new BlockState[4096];
			java.util.Arrays.fill(states, uniform);
			sections[s] = states;
		}
		BlockState[] states = (BlockState[]) sections[s];
		int index = ((y & 15) << 8) | ((z & 15) << 4) | (x & 15);
		BlockState old = states[index];
		states[index] = state;
		return old;
	}

	public Map<BlockPos, BlockEntity> m_62954_() {
		return blockEntities;
	}

	public void m_8092_(boolean unsaved) {
		this.unsaved = unsaved;
	}

	public boolean m_6344_() {
		return unsaved;
	}
}
