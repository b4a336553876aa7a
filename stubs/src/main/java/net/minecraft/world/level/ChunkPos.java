// Stand-in for Minecraft's ChunkPos: a chunk's x and z.
package net.minecraft.world.level;

public record ChunkPos(int f_45578_, int f_45579_) {
}
