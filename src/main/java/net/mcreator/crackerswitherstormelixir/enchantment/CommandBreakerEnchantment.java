/*
 * Defines a very rare, single-level enchantment for the main hand in the breakable category. Both
 * applicability checks accept only the item whose full registry key string is
 * witherstormmod:command_block_pickaxe. m_6591_ and m_6592_ return fixed flags, and books are
 * allowed.
 */
package net.mcreator.crackerswitherstormelixir.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;

public class CommandBreakerEnchantment extends Enchantment {

    public CommandBreakerEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    /**
     * Both m_6183_ and m_6175_ ignore the level and return constants, 15 and 45, so every level
     * gets the same values.
     */
    @Override
    public int m_6183_(int level) { return 15; }

    @Override
    public int m_6175_(int level) { return 45; }

    @Override
    public int m_6586_() { return 1; }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // An item with no registry key yields null here, and m_6081_ then returns false.
        ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemKey != null) {
            return itemKey.toString().equals("witherstormmod:command_block_pickaxe");
        }
        return false;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemKey != null) {
            return itemKey.toString().equals("witherstormmod:command_block_pickaxe");
        }
        // Unlike m_6081_, an item with no registry key falls through to the base Enchantment check
        // instead of returning false.
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return false;
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }
}
