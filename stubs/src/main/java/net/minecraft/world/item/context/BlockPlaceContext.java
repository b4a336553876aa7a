// Stand-in for Minecraft's BlockPlaceContext: who places what where.
package net.minecraft.world.item.context;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public record BlockPlaceContext(Player player, ItemStack stack, BlockHitResult hit) {
}
