// Stand-in for Minecraft's RecipeManager: the recipes loaded from data/<namespace>/recipes, by type then id.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
	private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes;

	public RecipeManager(Map<ResourceLocation, JsonObject> files) {
		Map<ResourceLocation, Recipe<?>> crafting = new HashMap<>();
		files.forEach((id, json) -> {
			String type = json.get("type").getAsString();
			// Throws on any other type and fails the whole load; Minecraft logs a bad recipe and
			// skips it.
			if (!type.equals("minecraft:crafting_shaped") && !type.equals("minecraft:crafting_shapeless"))
				throw new JsonParseException("Unknown recipe type " + type + " in " + id);
			JsonObject result = json.getAsJsonObject("result");
			Item item = ForgeRegistries.ITEMS.getCodec().decode(result.get("item"));
			crafting.put(id, new CraftingRecipe(new ItemStack(item, result.has("count") ? result.get("count").getAsInt() : 1)));
		});
		recipes = Map.of(RecipeType.f_44107_, Map.copyOf(crafting));
	}

	public Optional<Recipe<?>> byResult(Item item) {
		return recipes.values().stream().flatMap(byId -> byId.values().stream()).filter(recipe -> recipe.m_8043_(null).m_41720_() == item).findFirst();
	}
}
