// Stand-in for Forge's PlayerInteractEvent: a player's clicks on blocks.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
	private final InteractionHand hand;
	private final BlockPos pos;

	public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos) {
		super(player);
		this.hand = hand;
		this.pos = pos;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public BlockPos getPos() {
		return pos;
	}

	public Level getLevel() {
		return getEntity().m_9236_();
	}

	public static class RightClickBlock extends PlayerInteractEvent {
		/**
		 * Cancelling leaves both results as they are here; Forge's RightClickBlock sets both to
		 * DENY when cancelled.
		 */
		private Result useBlock = Result.DEFAULT, useItem = Result.DEFAULT;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
			super(player, hand, pos);
		}

		public Result getUseBlock() {
			return useBlock;
		}

		public void setUseBlock(Result result) {
			useBlock = result;
		}

		public Result getUseItem() {
			return useItem;
		}

		public void setUseItem(Result result) {
			useItem = result;
		}
	}

	public static class LeftClickBlock extends PlayerInteractEvent {
		public LeftClickBlock(Player player, BlockPos pos) {
			super(player, InteractionHand.MAIN_HAND, pos);
		}
	}
}
