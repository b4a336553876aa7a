// Stand-in for Minecraft's ClientboundLevelChunkWithLightPacket: sends a chunk's blocks and light to the client.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

public record ClientboundLevelChunkWithLightPacket(ChunkPos pos) implements Packet<ClientGamePacketListener> {
	/**
	 * Keeps only the position; vanilla also sends the blocks and light.
	 */
	public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine light, BitSet skyLight, BitSet blockLight) {
		this(chunk.m_7697_());
	}
}
