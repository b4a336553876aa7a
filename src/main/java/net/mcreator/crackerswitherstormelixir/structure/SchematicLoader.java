package net.mcreator.crackerswitherstormelixir.structure;

import com.mojang.brigadier.StringReader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.mcreator.crackerswitherstormelixir.CrackersWitherStormElixirMod;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reads Sponge v2 `.schem` files bundled in {@code /schematics/}.
 */
public final class SchematicLoader {

	/** A parsed block array.  Block states are resolved once and reused. */
	public static final class Schematic {
		public final int width;
		public final int height;
		public final int length;
		public final BlockState[] blocks;

		Schematic(int width, int height, int length, BlockState[] blocks) {
			this.width = width;
			this.height = height;
			this.length = length;
			this.blocks = blocks;
		}

		/** x, z increase west-to-east / north-to-south, matching the file. */
		public BlockState at(int x, int y, int z) {
			// Index order is Y, then Z, then X. Example: width 4, length 3, at (1, 2, 1) gives (2
			// × 3 + 1) × 4 + 1 = 29.
			return blocks[(y * length + z) * width + x];
		}
	}

	/**
	 * Failed reads are cached as null, so a missing file is logged once and not read again.
	 */
	private static final Map<String, Schematic> CACHE = new HashMap<>();

	private SchematicLoader() {
	}

	/** Loads and caches a schematic.  Returns null when it is absent or unreadable. */
	public static Schematic get(String name) {
		if (CACHE.containsKey(name))
			return CACHE.get(name);
		Schematic loaded = read(name);
		CACHE.put(name, loaded);
		return loaded;
	}

	private static Schematic read(String name) {
		try (InputStream stream = SchematicLoader.class.getResourceAsStream("/schematics/" + name + ".schem")) {
			if (stream == null) {
				CrackersWitherStormElixirMod.LOGGER.error("Missing schematic " + name);
				return null;
			}

			CompoundTag root = NbtIo.m_128939_(stream);
			// Sizes are stored as shorts. Masking reads them as unsigned, up to 65535.
			int width = root.m_128448_("Width") & 0xffff;
			int height = root.m_128448_("Height") & 0xffff;
			int length = root.m_128448_("Length") & 0xffff;

			CompoundTag palette = root.m_128469_("Palette");
			// Sized by the number of palette entries. Ids outside that range are dropped and their
			// slots stay null.
			BlockState[] byId = new BlockState[palette.m_128440_()];
			for (String key : palette.m_128431_()) {
				int id = palette.m_128451_(key);
				if (id >= 0 && id < byId.length)
					byId[id] = parseState(key);
			}

			// Block data is a sequence of varint palette ids
			byte[] data = root.m_128463_("BlockData");
			BlockState[] blocks = new BlockState[width * height * length];
			int cursor = 0;
			int index = 0;
			// Varint decoding example: bytes 0xAC 0x02 give 44 | (2 << 7) = 300.
			while (cursor < data.length && index < blocks.length) {
				int value = 0;
				int shift = 0;
				while (true) {
					int b = data[cursor++] & 0xff;
					value |= (b & 0x7f) << shift;
					if ((b & 0x80) == 0)
						break;
					shift += 7;
				}
				// Unknown or null palette ids become air, which place() skips.
				blocks[index++] = value >= 0 && value < byId.length && byId[value] != null
						? byId[value] : Blocks.f_50016_.m_49966_();
			}
			// Data shorter than the volume leaves the rest as air.
			for (int i = index; i < blocks.length; i++)
				blocks[i] = Blocks.f_50016_.m_49966_();

			return new Schematic(width, height, length, blocks);
		} catch (Throwable failure) {
			CrackersWitherStormElixirMod.LOGGER.error("Could not read schematic " + name, failure);
			return null;
		}
	}

	private static BlockState parseState(String description) {
		try {
			// A state string that fails to parse becomes air instead of failing the whole file.
			return BlockStateParser.m_234691_(BuiltInRegistries.f_256975_.m_255303_(),
					new StringReader(description), false).f_234748_();
		} catch (Throwable ignored) {
			return Blocks.f_50016_.m_49966_();
		}
	}

	/**
	 * Writes the schematic around a floor centre, skipping air so the
	 * surrounding terrain is not cleared.  {@code canReplace} is tested against
	 * the block already present.  Returns whether any block was placed.
	 */
	public static boolean place(ServerLevel level, String name, BlockPos centre,
								Predicate<BlockState> canReplace) {
		Schematic schematic = get(name);
		if (schematic == null)
			return false;

		// Centred on X and Z, with the bottom layer at the centre's Y. Example: width 5 gives an X
		// offset of -2.
		BlockPos corner = centre.m_7918_(-schematic.width / 2, 0, -schematic.length / 2);
		boolean any = false;
		for (int y = 0; y < schematic.height; y++) {
			for (int z = 0; z < schematic.length; z++) {
				for (int x = 0; x < schematic.width; x++) {
					BlockState state = schematic.at(x, y, z);
					if (state == null || state.m_60795_())
						continue;
					BlockPos target = corner.m_7918_(x, y, z);
					if (canReplace.test(level.m_8055_(target))) {
						level.m_7731_(target, state, 2);
						any = true;
					}
				}
			}
		}
		return any;
	}

	/** The size of a schematic in blocks, or null when it is absent. */
	public static BlockPos sizeOf(String name) {
		Schematic schematic = get(name);
		return schematic == null ? null : new BlockPos(schematic.width, schematic.height, schematic.length);
	}
}
