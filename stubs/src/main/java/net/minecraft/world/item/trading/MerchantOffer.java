// Stand-in for Minecraft's MerchantOffer: prices, result, uses and experience of a trade.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
	@Override
	public String toString() {
		return baseCostA + (costB.m_41619_() ? "" : " + " + costB) + " -> " + result + ", max uses " + maxUses + ", xp " + xp + ", price multiplier " + priceMultiplier;
	}
}
