// Stand-in for Minecraft's Block: a block type with all of its states.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
	private final BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		this(properties, new Property<?>[0]);
	}

	/**
	 * States are built here from the properties passed in, and the default is the first value of
	 * every property; Minecraft builds them in createBlockStateDefinition and takes the default
	 * from registerDefaultState.
	 */
	public Block(BlockBehaviour.Properties properties, Property<?>... stateProperties) {
		super(properties);
		List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
		combinations.add(new LinkedHashMap<>());
		for (Property<?> property : stateProperties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> partial : combinations)
				for (Comparable<?> value : property.m_6908_()) {
					Map<Property<?>, Comparable<?>> more = new LinkedHashMap<>(partial);
					more.put(property, value);
					next.add(more);
				}
			combinations = next;
		}
		Map<Map<Property<?>, Comparable<?>>, BlockState> table = new HashMap<>();
		for (Map<Property<?>, Comparable<?>> values : combinations)
			table.put(values, new BlockState(this, values, table));
		defaultState = table.get(combinations.get(0));
	}

	public final BlockState m_49966_() {
		return defaultState;
	}

	public ResourceLocation getId() {
		return ForgeRegistries.BLOCKS.getKey(this);
	}

	public String m_7705_() {
		return "block." + getId().m_135827_() + "." + getId().m_135815_();
	}

	@Override
	public Item m_5456_() {
		return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_);
	}

	public int lightEmission(BlockState state) {
		return properties.lightEmission.applyAsInt(state);
	}
}
