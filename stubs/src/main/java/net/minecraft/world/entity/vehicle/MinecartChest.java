// Stand-in for Minecraft's MinecartChest: a minecart with 27 item slots.
package net.minecraft.world.entity.vehicle;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MinecartChest extends Entity implements Container {
	private final ItemStack[] items = new ItemStack[27];

	public MinecartChest(Level level, double x, double y, double z) {
		super(EntityType.f_20469_, level);
		m_6034_(x, y, z);
		Arrays.fill(items, ItemStack.f_41583_);
	}

	@Override
	public boolean m_6087_() {
		return m_6084_();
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
		// Stores the stack as given; Minecraft first trims its count to the stack limit.
		items[slot] = stack;
	}

	@Override
	public String toString() {
		return super.toString() + Container.describe(this);
	}
}
