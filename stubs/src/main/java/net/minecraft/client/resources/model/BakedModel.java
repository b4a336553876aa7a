// Stand-in for Minecraft's BakedModel: the model of a block state.
package net.minecraft.client.resources.model;

import net.minecraft.world.level.block.state.BlockState;

public record BakedModel(BlockState state) {
}
