// Stand-in for Minecraft's ChunkMap: which players see which chunks (those within the view distance).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
	public static final int VIEW_DISTANCE = 10;
	private final ServerLevel level;

	public ChunkMap(ServerLevel level) {
		this.level = level;
	}

	/**
	 * The view distance is fixed here, while in Minecraft it can be configured.
	 */
	public List<ServerPlayer> m_183262_(ChunkPos pos, boolean onlyOnEdge) {
		return level.m_6907_().stream().filter(player -> {
			int dx = Math.abs((player.m_20183_().m_123341_() >> 4) - pos.f_45578_()), dz = Math.abs((player.m_20183_().m_123343_() >> 4) - pos.f_45579_());
			int reach = Math.max(dx, dz);
			return onlyOnEdge ? reach == VIEW_DISTANCE : reach <= VIEW_DISTANCE;
		}).toList();
	}
}
