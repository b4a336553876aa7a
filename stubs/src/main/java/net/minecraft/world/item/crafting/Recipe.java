// Stand-in for Minecraft's Recipe: gives a result and has a type.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C extends Container> {
	ItemStack m_8043_(RegistryAccess registries);

	RecipeType<?> m_6671_();
}
