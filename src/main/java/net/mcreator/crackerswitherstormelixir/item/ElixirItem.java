/*
 * Item use for the elixir: it plays a sound at the player and spawns a PotionElixirEntity thrown
 * by that player. It takes one item off the stack unless the player's f_35937_ ability is set,
 * then calls ElixirRightclickedProcedure and returns the stack.
 */
package net.mcreator.crackerswitherstormelixir.item;

import net.mcreator.crackerswitherstormelixir.entity.PotionElixirEntity;
import net.mcreator.crackerswitherstormelixir.procedures.ElixirRightclickedProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ElixirItem extends Item {
	public ElixirItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.m_21120_(hand);
		world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12437_, SoundSource.PLAYERS, 0.5F, 0.4F / (world.m_213780_().m_188501_() * 0.4F + 0.8F));
		// Only a ServerPlayer can be the thrower. Other Player kinds still hear the sound and lose
		// an item, but no entity is spawned.
		if (!world.m_5776_() && entity instanceof ServerPlayer player)
			world.m_7967_(new PotionElixirEntity(world, player));
		if (!entity.m_150110_().f_35937_)
			itemstack.m_41774_(1);
		// The procedure runs on every use, even when no entity was spawned.
		ElixirRightclickedProcedure.execute();
		return InteractionResultHolder.m_19096_(itemstack, world.m_5776_());
	}
}
