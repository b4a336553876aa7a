// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
	}

	public static BlockPos m_274446_(Vec3 pos) {
		return m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	public long m_121878_() {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
	}

	public BlockPos m_7918_(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos m_121955_(Vec3i offset) {
		return m_7918_(offset.x, offset.y, offset.z);
	}

	public BlockPos m_7494_() {
		return m_6630_(1);
	}

	public BlockPos m_6630_(int n) {
		return m_7918_(0, n, 0);
	}

	public BlockPos m_7495_() {
		return m_6625_(1);
	}

	public BlockPos m_6625_(int n) {
		return m_7918_(0, -n, 0);
	}

	public BlockPos m_121945_(Direction side) {
		return m_5484_(side, 1);
	}

	public BlockPos m_5484_(Direction side, int n) {
		return m_7918_(side.m_122429_() * n, side.m_122430_() * n, side.m_122431_() * n);
	}

	public BlockPos m_7949_() {
		return this;
	}
}
