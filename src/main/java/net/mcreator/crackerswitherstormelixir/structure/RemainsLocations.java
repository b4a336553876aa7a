/*
 * Keeps a per-level list of remains sites as saved data, written under Sites as X, Y and Z
 * integers. get fetches it from the level's data storage, using load for saved data and the
 * constructor otherwise. record adds sites that are spaced apart, and nearest looks one up.
 */
package net.mcreator.crackerswitherstormelixir.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved list of remains sites; sites closer than 16 blocks to an existing one
 * are not recorded again.
 */
public class RemainsLocations extends SavedData {
	public static final String NAME = "crackers_wither_storm_remains";

	private final List<BlockPos> sites = new ArrayList<>();

	public static RemainsLocations get(ServerLevel level) {
		return level.m_8895_().m_164861_(RemainsLocations::load, RemainsLocations::new, NAME);
	}

	public static RemainsLocations load(CompoundTag nbt) {
		RemainsLocations data = new RemainsLocations();
		ListTag list = nbt.m_128437_("Sites", 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag entry = list.m_128728_(i);
			data.sites.add(new BlockPos(entry.m_128451_("X"), entry.m_128451_("Y"), entry.m_128451_("Z")));
		}
		return data;
	}

	/** Records a site unless one is already within 16 blocks of it. */
	public void record(BlockPos centre) {
		for (BlockPos existing : sites) {
			// The 256.0 threshold is 16 squared; m_77762_ below is reached only when a site is
			// actually added.
			if (existing.m_123331_(centre) < 256.0)
				return;
		}
		sites.add(centre);
		m_77762_();
	}

	public BlockPos nearest(BlockPos from) {
		BlockPos best = null;
		double bestDistance = Double.MAX_VALUE;
		for (BlockPos site : sites) {
			double dx = site.m_123341_() - from.m_123341_();
			double dz = site.m_123343_() - from.m_123343_();
			// Distance is horizontal and squared, so Y is ignored. An empty list returns null, and
			// ties keep the earlier site: from (0, 64, 0), both (3, 0, 4) and (5, 90, 0) score 25,
			// and the first is returned.
			double distance = dx * dx + dz * dz;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = site;
			}
		}
		return best;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag compound) {
		ListTag list = new ListTag();
		for (BlockPos site : sites) {
			CompoundTag entry = new CompoundTag();
			entry.m_128405_("X", site.m_123341_());
			entry.m_128405_("Y", site.m_123342_());
			entry.m_128405_("Z", site.m_123343_());
			list.add(entry);
		}
		compound.m_128365_("Sites", list);
		return compound;
	}
}
