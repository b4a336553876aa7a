// Stand-in for Cracker's Wither Storm mod: a cluster of blocks the storm carries, by offset from the cluster.
package stormmod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockClusterEntity extends Entity {
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	public BlockClusterEntity(EntityType<? extends BlockClusterEntity> type, Level level) {
		super(type, level);
	}

	public Map<BlockPos, BlockState> getBlocks() {
		return blocks;
	}
}
