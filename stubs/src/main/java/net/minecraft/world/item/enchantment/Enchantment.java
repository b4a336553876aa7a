// Stand-in for Minecraft's Enchantment: the rules of an enchantment, given by each enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
	public final EnchantmentCategory f_44672_;

	protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
		// Keeps only the category and drops rarity and slots, which Minecraft stores.
		f_44672_ = category;
	}

	public abstract int m_6183_(int level);

	public abstract int m_6175_(int level);

	public abstract int m_6586_();

	public abstract boolean m_6081_(ItemStack stack);

	public boolean canApplyAtEnchantingTable(ItemStack stack) {
		return m_6081_(stack);
	}

	public abstract boolean m_6591_();

	public abstract boolean m_6592_();

	public abstract boolean isAllowedOnBooks();

	public enum Rarity {
		COMMON, UNCOMMON, RARE, VERY_RARE
	}
}
