/*
 * Loads structure templates from the witherstormmod namespace and places them so their rotated
 * footprint is centred on a given column. Both public operations go through load, which turns any
 * lookup failure into null. Both also reject templates with a zero X or Z size before using them.
 */
package net.mcreator.crackerswitherstormelixir.structure;

import net.mcreator.crackerswitherstormelixir.CrackersWitherStormElixirMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Structure templates from the {@code witherstormmod} namespace, loaded through
 * the level's {@link StructureTemplateManager}.
 */
public final class ModStructures {

	public static final String COMMAND_BLOCK_PODIUM = "command_block_podium";

	public static final String BOWELS_PODIUM = "bowels_podium";

	public static final String[] BOWELS_PIECES = {"bowels/bowels_main", "bowels/bowels_main_pillars",
			"bowels/bowels_tunnel", "bowels/bowels_tunnel_garden", "bowels/bowels_tunnel_obstructed"};

	private ModStructures() {
	}

	/** The size of a structure in blocks, or null when it is absent or empty. */
	public static BlockPos sizeOf(ServerLevel level, String path) {
		StructureTemplate template = load(level, path);
		if (template == null)
			return null;
		Vec3i size = template.m_163801_();
		// A zero X or Z size is reported as null, the same as an absent template; Y is not
		// checked.
		return size.m_123341_() > 0 && size.m_123343_() > 0 ? new BlockPos(size.m_123341_(), size.m_123342_(), size.m_123343_()) : null;
	}

	/**
	 * Places a structure centred on the given column with the requested
	 * rotation.
	 */
	public static boolean placeCentred(ServerLevel level, String path, BlockPos centre, Rotation rotation) {
		StructureTemplate template = load(level, path);
		if (template == null)
			return false;

		Vec3i size = template.m_163801_();
		if (size.m_123341_() <= 0 || size.m_123343_() <= 0)
			return false;

		int width = size.m_123341_();
		int depth = size.m_123343_();
		int minX, minZ, sizeX, sizeZ;
		// minX and minZ give the lowest offset of the rotated footprint from the placement corner,
		// and sizeX and sizeZ give its extent; quarter turns swap width and depth.
		switch (rotation) {
			case CLOCKWISE_90 -> {
				minX = -depth + 1;
				minZ = 0;
				sizeX = depth;
				sizeZ = width;
			}
			case CLOCKWISE_180 -> {
				minX = -width + 1;
				minZ = -depth + 1;
				sizeX = width;
				sizeZ = depth;
			}
			case COUNTERCLOCKWISE_90 -> {
				minX = 0;
				minZ = -width + 1;
				sizeX = depth;
				sizeZ = width;
			}
			default -> {
				minX = 0;
				minZ = 0;
				sizeX = width;
				sizeZ = depth;
			}
		}

		// Example: a template 5 wide and 3 deep at CLOCKWISE_90 gives minX = -2, sizeX = 3, minZ =
		// 0 and sizeZ = 5. The corner is then centre + (1, 0, -2), so the footprint spans centre
		// -1 to +1 on X and -2 to +2 on Z. Even sizes leave one more block on the negative side.
		BlockPos corner = centre.m_7918_(-minX - sizeX / 2, 0, -minZ - sizeZ / 2);
		StructurePlaceSettings settings = new StructurePlaceSettings()
				.m_74379_(rotation)
				.m_74377_(Mirror.NONE)
				.m_74392_(true)
				.m_74383_(BlockIgnoreProcessor.f_74047_);

		try {
			// Any throwable during placement is logged with the path and reported as false instead
			// of propagating.
			template.m_230328_(level, corner, corner, settings, level.m_213780_(), 2);
			return true;
		} catch (Throwable failure) {
			CrackersWitherStormElixirMod.LOGGER.error("Could not place wither storm template " + path, failure);
			return false;
		}
	}

	private static StructureTemplate load(ServerLevel level, String path) {
		try {
			StructureTemplateManager manager = level.m_215082_();
			return manager.m_230407_(new ResourceLocation("witherstormmod", path)).orElse(null);
		} catch (Throwable ignored) {
			return null;
		}
	}
}
