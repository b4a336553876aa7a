// Stand-in for Minecraft's BlockState: a block with its property values; one shared instance per combination.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;
	private final Map<Map<Property<?>, Comparable<?>>, BlockState> table;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> table) {
		this.block = block;
		this.values = values;
		this.table = table;
	}

	public Block m_60734_() {
		return block;
	}

	/**
	 * Only this one air block counts, where Minecraft also treats cave air and void air as air.
	 */
	public boolean m_60795_() {
		return block == Blocks.f_50016_;
	}

	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
		return block.m_5939_(this, level, pos, CollisionContext.m_82749_());
	}

	public boolean m_60804_(BlockGetter level, BlockPos pos) {
		return block.canOcclude() && !m_60812_(level, pos).m_83281_();
	}

	public Iterable<Property<?>> properties() {
		return values.keySet();
	}

	public boolean m_61138_(Property<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		return (T) values.get(property);
	}

	/**
	 * A value the property does not allow finds no table entry, so null comes back here, where
	 * Minecraft throws an IllegalArgumentException.
	 */
	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " on " + this);
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return table.get(changed);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public String toString() {
		// Prints the bare id, not Minecraft's Block{id} form.
		return block.getId() + (values.isEmpty() ? "" : values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + ((Property) e.getKey()).m_6940_((Comparable) e.getValue())).collect(Collectors.joining(",", "[", "]")));
	}
}
