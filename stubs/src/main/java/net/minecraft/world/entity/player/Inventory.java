// Stand-in for Minecraft's Inventory: the player's 36 slots and the selected one.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	private final ItemStack[] items = new ItemStack[36];
	public int f_35977_;

	public Inventory() {
		Arrays.fill(items, ItemStack.f_41583_);
	}

	public ItemStack m_36056_() {
		return items[f_35977_];
	}

	/**
	 * Merges only onto tagless stacks and ignores the selected slot, unlike Minecraft, which
	 * merges equal tags and tries the selected slot first.
	 */
	public boolean m_36054_(ItemStack stack) {
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
			for (int slot = 0; slot < items.length && !stack.m_41619_(); slot++) {
				ItemStack held = items[slot];
				if (pass == 0 && !held.m_41619_() && held.m_41720_() == stack.m_41720_() && held.m_41783_() == null && stack.m_41783_() == null) {
					int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
					held.m_41764_(held.m_41613_() + moved);
					stack.m_41774_(moved);
				} else if (pass == 1 && held.m_41619_()) {
					items[slot] = stack.m_41777_();
					stack.m_41764_(0);
				}
			}
		return stack.m_41619_();
	}

	@Override
	public int m_6643_() {
		return items.length;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return items[slot];
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		items[slot] = stack;
	}
}
