// Stand-in for Minecraft's StructureTemplate: the size, palette and blocks of a structure file, placed rotated into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.brigadier.StringReader;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
	private final CompoundTag data;

	StructureTemplate(CompoundTag data) {
		this.data = data;
	}

	private static int at(ListTag list, int index) {
		return ((IntTag) list.get(index)).v();
	}

	public Vec3i m_163801_() {
		ListTag size = data.m_128437_("size", 3);
		return size.size() < 3 ? new Vec3i(0, 0, 0) : new Vec3i(at(size, 0), at(size, 1), at(size, 2));
	}

	/**
	 * Only the single palette and the blocks are placed: Minecraft also picks among several
	 * palettes, places block entity data and entities, mirrors, and turns about the pivot, which
	 * is ignored here along with the random source.
	 */
	public boolean m_230328_(ServerLevel level, BlockPos corner, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
		ListTag palette = data.m_128437_("palette", 10), blocks = data.m_128437_("blocks", 10);
		for (int i = 0; i < blocks.size(); i++) {
			CompoundTag block = blocks.m_128728_(i);
			CompoundTag entry = palette.m_128728_(block.m_128451_("state"));
			StringBuilder description = new StringBuilder(entry.m_128461_("Name"));
			CompoundTag properties = entry.m_128469_("Properties");
			for (String key : properties.m_128431_())
				description.append(description.indexOf("[") < 0 ? "[" : ",").append(key).append('=').append(properties.m_128461_(key));
			BlockState state;
			try {
				state = BlockStateParser.m_234691_(BuiltInRegistries.f_256975_.m_255303_(), new StringReader(description + (properties.m_128456_() ? "" : "]")), false).f_234748_();
			} catch (Exception e) {
				continue;
			}
			if (settings.processors.stream().anyMatch(p -> p.ignored() == state.m_60734_()))
				continue;
			ListTag pos = block.m_128437_("pos", 3);
			int x = at(pos, 0), z = at(pos, 2);
			int rx = switch (settings.rotation) {
				case CLOCKWISE_90 -> -z;
				case CLOCKWISE_180 -> -x;
				case COUNTERCLOCKWISE_90 -> z;
				default -> x;
			};
			int rz = switch (settings.rotation) {
				case CLOCKWISE_90 -> x;
				case CLOCKWISE_180 -> -z;
				case COUNTERCLOCKWISE_90 -> -x;
				default -> z;
			};
			// The state itself is not rotated, unlike Minecraft, which turns each block's facing
			// with the template.
			level.m_7731_(corner.m_7918_(rx, at(pos, 1), rz), state, flags);
		}
		return true;
	}
}
