// Stand-in for Minecraft's BuiltInRegistries: the game's own registries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
	public static final Registry<Block> f_256975_ = MappedRegistry.m_257516_(Registries.f_256747_);
}
