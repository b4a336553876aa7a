// Stand-in for Minecraft's Container: something with item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int m_6643_();

	ItemStack m_8020_(int slot);

	void m_6836_(int slot, ItemStack stack);

	/**
	 * Minecraft's Container has no such method; prints " []" when all slots are empty.
	 */
	static String describe(Container container) {
		StringBuilder out = new StringBuilder();
		for (int slot = 0; slot < container.m_6643_(); slot++)
			if (!container.m_8020_(slot).m_41619_())
				out.append(out.length() == 0 ? " [" : ", ").append(container.m_8020_(slot));
		return out.length() == 0 ? " []" : out.append("]").toString();
	}
}
