// Stand-in for Minecraft's BlockIgnoreProcessor: leaves some blocks of a template out.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Ignores one block; Minecraft's takes a list.
 */
public record BlockIgnoreProcessor(Block ignored) {
	public static final BlockIgnoreProcessor f_74047_ = new BlockIgnoreProcessor(Blocks.f_50016_);
}
