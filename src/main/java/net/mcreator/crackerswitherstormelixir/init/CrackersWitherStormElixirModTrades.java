/*
 * When villager trades are assembled, adds one level-5 trade each to two professions. One trade
 * outputs the elixir; the other takes the elixir plus two more items and outputs the command
 * breaker book.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.BasicItemListing;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CrackersWitherStormElixirModTrades {
	@SubscribeEvent
	public static void registerTrades(VillagerTradesEvent event) {
		// get(5) selects the level-5 list in the trade map.
		if (event.getType() == VillagerProfession.f_35589_) {
			// The numbers after the three stacks are max uses, villager XP and price multiplier:
			// here 1 use, 100 XP and 0.05.
			event.getTrades().get(5).add(new BasicItemListing(new ItemStack(Items.f_42735_), new ItemStack(Items.f_42417_), new ItemStack(CrackersWitherStormElixirModItems.ELIXIR.get()), 1, 100, 0.05f));
		}
		if (event.getType() == VillagerProfession.f_35594_) {
			// Costs one elixir plus two of f_42614_, with 3 uses, 100 XP and a 0.15 multiplier.
			event.getTrades().get(5).add(new BasicItemListing(new ItemStack(CrackersWitherStormElixirModItems.ELIXIR.get()), new ItemStack(Items.f_42614_, 2), new ItemStack(CrackersWitherStormElixirModItems.COMMAND_BREAKER_BOOK.get()), 3, 100, 0.15f));
		}
	}
}
