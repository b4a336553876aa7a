package net.mcreator.crackerswitherstormelixir.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A Bowels fog pane: an invisible, unbreakable, light-emitting full block that cannot be
 * pushed or replaced. Comes in two kinds, told apart by {@link #isGateway()}.
 **/
public class BowelsFogBlock extends Block {

	/**
	 * Set once at construction. Every other behaviour below is shared, so only callers of
	 * isGateway() can tell the two kinds apart.
	 */
	private final boolean gateway;

	public BowelsFogBlock(boolean gateway) {
		// Hardness -1 makes the block unbreakable, and 3600000 is its explosion resistance. The
		// lambda gives every state light level 4.
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60910_()
				.m_222994_().m_60913_(-1F, 3600000F).m_60953_(s -> 4).m_60955_()
				.m_278166_(PushReaction.BLOCK));
		this.gateway = gateway;
	}

	/** Which of the two kinds of fog this block is. */
	public boolean isGateway() {
		return gateway;
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.INVISIBLE;
	}

	/** Hides faces against any other fog block, of either kind. */
	@Override
	public boolean m_6104_(BlockState self, BlockState other, Direction side) {
		// The test is on the block class, not the instance, so gateway and plain panes hide the
		// faces between them.
		return other.m_60734_() instanceof BowelsFogBlock || super.m_6104_(self, other, side);
	}

	/** Full block shape. */
	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	/** Full block shape. */
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	/**
	 * This returns false for every state and context, so placing a block into this space never
	 * replaces the fog.
	 */
	@Override
	public boolean m_6864_(BlockState state, BlockPlaceContext context) {
		return false;
	}

}
