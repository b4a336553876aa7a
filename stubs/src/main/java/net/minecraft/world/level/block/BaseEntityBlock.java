// Stand-in for Minecraft's BaseEntityBlock: the vanilla blocks with a block entity (containers, command blocks).
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BaseEntityBlock extends Block implements EntityBlock {
	private final Supplier<BlockEntityType<?>> type;

	public BaseEntityBlock(Properties properties, Supplier<BlockEntityType<?>> type, Property<?>... stateProperties) {
		super(properties, stateProperties);
		this.type = type;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Creates from the given type; in Minecraft each subclass creates its own.
		return type.get().m_155264_(pos, state);
	}
}
