/*
 * Lets a player break a vanilla command block by left-clicking it repeatedly with the enchanted
 * command-block pickaxe. A static map counts qualifying hits per position across calls, and each
 * qualifying click cancels the event. Once the count reaches the configured hit total, the entry
 * is cleared, the block is replaced, and a CUSTOM_COMMAND_BLOCK item is dropped at its centre.
 */
package net.mcreator.crackerswitherstormelixir.procedures;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModBlocks;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModEnchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class CommandBlockMinedProcedureProcedure {
	/**
	 * Hit counts are keyed by position only; an entry exists only between the first qualifying hit
	 * and the breaking hit, which removes it.
	 */
	private static final Map<BlockPos, Integer> blockDamageMap = new HashMap<>();

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		net.minecraft.world.entity.player.Player player = event.getEntity();
		if (player == null || event.getLevel().m_5776_()) {
			return;
		}
		Level world = event.getLevel();
		BlockPos pos = event.getPos();
		net.minecraft.world.level.block.state.BlockState blockState = world.m_8055_(pos);

		net.minecraft.world.item.ItemStack tool = player.m_21205_();
		net.minecraft.resources.ResourceLocation toolId = ForgeRegistries.ITEMS.getKey(tool.m_41720_());
		net.minecraft.resources.ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(blockState.m_60734_());

		// Items or blocks with no registry key stop here, so the string comparisons below never
		// see null.
		if (toolId == null || blockId == null)
			return;

		boolean isTargetBlock = blockId.toString().equals("minecraft:command_block");
		boolean isTargetItem = toolId.toString().equals("witherstormmod:command_block_pickaxe");
		int enchantmentLevel = EnchantmentHelper.m_44843_(CrackersWitherStormElixirModEnchantments.COMMAND_BREAKER.get(), tool);

		// All three conditions are needed; any other tool or block, or an unenchanted pickaxe,
		// leaves the event untouched.
		if (isTargetBlock && isTargetItem && enchantmentLevel > 0) {
			event.setCanceled(true);

			// Example: with commandBlockHitTime at 3, the first two clicks store 1 and 2, and the
			// third reaches 3 and breaks the block; a setting of 1 or less breaks it on the first
			// click.
			int currentHits = blockDamageMap.getOrDefault(pos, 0) + 1;
			if (currentHits >= net.mcreator.crackerswitherstormelixir.config.ElixirConfig.commandBlockHitTime) {
				blockDamageMap.remove(pos);

				world.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11664_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
				world.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11983_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 0.5F);

				if (world instanceof ServerLevel serverWorld) {
					serverWorld.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123813_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.1);
				}

				world.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);

				net.minecraft.world.item.ItemStack dropStack = new net.minecraft.world.item.ItemStack(CrackersWitherStormElixirModBlocks.CUSTOM_COMMAND_BLOCK.get());
				net.minecraft.world.entity.item.ItemEntity entityToSpawn = new net.minecraft.world.entity.item.ItemEntity(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
						pos.m_123343_() + 0.5, dropStack);
				entityToSpawn.m_32010_(10);
				world.m_7967_(entityToSpawn);
			} else {
				// Below the threshold only the new count is stored and lighter feedback is given:
				// one sound and five particles instead of two sounds and ten.
				blockDamageMap.put(pos, currentHits);
				world.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11669_, net.minecraft.sounds.SoundSource.BLOCKS, 0.5F, 1.5F);

				if (world instanceof ServerLevel serverWorld) {
					serverWorld.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.1, 0.1, 0.1, 0.05);
				}
			}
		}
	}
}
