// Stand-in for Minecraft's InventoryMenu: here only the block atlas id.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
	public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
}
