// Stand-in for Minecraft's ServerChunkCache: the level's chunks as the server serves them.
package net.minecraft.server.level;

import net.minecraft.world.level.lighting.LevelLightEngine;

public class ServerChunkCache {
	public final ChunkMap f_8325_;
	private final ServerLevel level;

	public ServerChunkCache(ServerLevel level) {
		this.level = level;
		this.f_8325_ = new ChunkMap(level);
	}

	public LevelLightEngine m_7827_() {
		return level.m_5518_();
	}
}
