// Stand-in for Minecraft's RecipeType: the kind of a recipe.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>() {
		@Override
		public String toString() {
			return "crafting";
		}
	};
}
