// Stand-in for Minecraft's crafting recipes (shaped and shapeless): here only their result matters.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public record CraftingRecipe(ItemStack result) implements Recipe<Container> {
	@Override
	public ItemStack m_8043_(RegistryAccess registries) {
		return result;
	}

	@Override
	public RecipeType<?> m_6671_() {
		return RecipeType.f_44107_;
	}
}
