/*
 * Defines a non-stackable epic item whose client-only override returns true for every stack and
 * whose tooltip gains a grey translated command_breaker line, plus an anvil listener that uses
 * this item to enchant one foreign pickaxe. When the left slot holds the witherstormmod
 * command_block_pickaxe and the right slot holds this item, the listener builds an output from the
 * left stack, adds a command_breaker entry to its Enchantments list, and offers it for cost 15
 * with a material cost of 1.
 */
package net.mcreator.crackerswitherstormelixir.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public class CommandBreakerBookItem extends Item {

    public CommandBreakerBookItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(ItemStack itemstack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        // The line is a translation key, so its text comes from the language files, and it is
        // appended after whatever the superclass put in the list.
        list.add(Component.m_237115_("enchantment.crackers_wither_storm_elixir.command_breaker")
                .m_130940_(ChatFormatting.GRAY));
    }

    // -- Amboss: Spitzhacke + Buch = Command-Breaker-Verzauberung --

    @Mod.EventBusSubscriber
    public static class AnvilHandler {

        @SubscribeEvent
        public static void onAnvilUpdate(AnvilUpdateEvent event) {
            ItemStack left = event.getLeft();
            ItemStack right = event.getRight();
            // If either slot is empty, the handler returns without setting an output, so the anvil
            // keeps its normal behaviour.
            if (left.m_41619_() || right.m_41619_()) return;

            // Prüfe: Links wither storm pickaxe, rechts Buch
            ResourceLocation leftKey = ForgeRegistries.ITEMS.getKey(left.m_41720_());
            // The pickaxe is matched by its registry name string, not by class, and an item with
            // no registry key also ends the handler here.
            if (leftKey == null || !leftKey.toString().equals("witherstormmod:command_block_pickaxe")) return;
            if (!(right.m_41720_() instanceof CommandBreakerBookItem)) return;

            ItemStack output = left.m_41777_();

            output.m_41784_();
            // The Enchantments list is created only when missing, so an existing list and its
            // entries are kept.
            if (!output.m_41783_().m_128425_("Enchantments", 9)) {
                output.m_41783_().m_128365_("Enchantments", new ListTag());
            }
            ListTag enchants = output.m_41783_().m_128437_("Enchantments", 10);

            // Prüfe ob schon verzaubert
            boolean alreadyEnchanted = false;
            // Entries are compared by their id string, and the loop stops at the first match.
            for (int i = 0; i < enchants.size(); i++) {
                if (enchants.m_128728_(i).m_128461_("id").equals("crackers_wither_storm_elixir:command_breaker")) {
                    alreadyEnchanted = true;
                    break;
                }
            }

            // On a pickaxe that already has the entry, no output is set, so the book cannot be
            // applied twice. The level is always written as the short value 1.
            if (!alreadyEnchanted) {
                CompoundTag enchantTag = new CompoundTag();
                enchantTag.m_128359_("id", "crackers_wither_storm_elixir:command_breaker");
                enchantTag.m_128376_("lvl", (short) 1);
                enchants.add(enchantTag);

                event.setOutput(output);
                // A cost of 15 and a material cost of 1 mean each successful combine uses a single
                // item from the right slot.
                event.setCost(15);
                event.setMaterialCost(1);
            }
        }
    }
}
