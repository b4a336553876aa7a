/*
 * Tests structure support: SchematicLoader reading a schematic's size and block states and placing
 * it around existing blocks, and RemainsLocations writing its sites to the world data folder and
 * reading them back. Both run on the test server through TestGame.
 */
package net.mcreator.crackerswitherstormelixir.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.crackerswitherstormelixir.TestGame;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.DimensionDataStorage;

class StructureTest {
	/** A schematic's size and palette states are read from its varint block data; placing skips air and asks canReplace. */
	@Test
	void schematicIsReadAndPlacedOverExistingBlocks() throws Exception {
		TestGame.start();
		SchematicLoader.Schematic s = SchematicLoader.get("librarystructure");
		assertEquals(List.of(5, 4, 4), List.of(s.width, s.height, s.length));
		assertEquals(Blocks.f_50618_, s.at(1, 1, 0).m_60734_());
		assertEquals(List.of(Direction.UP, Direction.NORTH), List.of(s.at(1, 1, 0).m_61143_(BlockStateProperties.f_61372_), s.at(3, 1, 0).m_61143_(BlockStateProperties.f_61372_)));
		// The placed blocks are checked relative to 198 100 198, two blocks back in x and z from
		// the position given to place, so schematic (x, y, z) lands at corner + (x, y, z).
		BlockPos corner = new BlockPos(198, 100, 198);
		List<Object> after = TestGame.onServer(() -> {
			ServerLevel level = Main.server.m_129783_();
			// Two blocks are set beforehand: the first stays because the schematic places nothing
			// over it, the second because the predicate refuses to replace its kind.
			level.m_7731_(corner.m_7918_(2, 1, 0), Blocks.f_50069_.m_49966_(), 3);
			level.m_7731_(corner.m_7918_(1, 1, 0), Blocks.f_50080_.m_49966_(), 3);
			boolean placed = SchematicLoader.place(level, "librarystructure", new BlockPos(200, 100, 200), st -> st.m_60734_() != Blocks.f_50080_);
			return List.of(placed, level.m_8055_(corner.m_7918_(2, 1, 0)).m_60734_(), level.m_8055_(corner.m_7918_(1, 1, 0)).m_60734_(), level.m_8055_(corner.m_7918_(3, 1, 0)));
		});
		assertEquals(List.of(true, Blocks.f_50069_, Blocks.f_50080_, s.at(3, 1, 0)), after);
	}

	/** Sites are saved to the world's data folder and read back by a new storage; one within 16 blocks of a site is not added. */
	@Test
	void remainsSitesSurviveSaveAndReload() throws Exception {
		TestGame.onServer(() -> {
			RemainsLocations sites = RemainsLocations.get(Main.server.m_129783_());
			sites.record(new BlockPos(1000, 70, 0));
			// This site lies 10 blocks from the first, inside the 16-block radius, so it is not
			// added; the one at x 1100 is added.
			sites.record(new BlockPos(1010, 70, 0));
			sites.record(new BlockPos(1100, 60, 0));
			Main.server.m_129783_().m_8895_().m_78151_();
			return null;
		});
		Path data = TestGame.dir.resolve("world/data");
		assertTrue(Files.exists(data.resolve("crackers_wither_storm_remains.dat")));
		RemainsLocations read = new DimensionDataStorage(data).m_164861_(RemainsLocations::load, RemainsLocations::new, RemainsLocations.NAME);
		// From 1010 0 0 the first site is about 70.7 away (sqrt(10²+70²)), while a stored 1010 70
		// 0 would be 70 away, so getting 1000 70 0 shows the second record was dropped.
		assertEquals(new BlockPos(1000, 70, 0), read.nearest(new BlockPos(1010, 0, 0)));
		// From 1090 0 0 the third site is about 60.8 away against about 114 for the first, so it
		// was saved and reloaded.
		assertEquals(new BlockPos(1100, 60, 0), read.nearest(new BlockPos(1090, 0, 0)));
	}
}
