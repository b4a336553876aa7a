// Stand-in for Minecraft's EnchantmentHelper: reads enchantments from a stack's Enchantments tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
	public static int m_44843_(Enchantment enchantment, ItemStack stack) {
		if (stack.m_41619_() || stack.m_41783_() == null)
			return 0;
		ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
		ListTag enchantments = stack.m_41783_().m_128437_("Enchantments", 10);
		for (int i = 0; i < enchantments.size(); i++) {
			CompoundTag entry = enchantments.m_128728_(i);
			// Unclamped here; Minecraft limits the level to 0..255.
			if (id != null && id.toString().equals(entry.m_128461_("id")))
				return entry.m_128451_("lvl");
		}
		return 0;
	}
}
