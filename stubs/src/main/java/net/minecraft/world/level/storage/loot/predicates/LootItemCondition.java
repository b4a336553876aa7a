// Stand-in for Minecraft's LootItemCondition, with the conditions a loot modifier file may use (forge:loot_table_id).
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
	Codec<LootItemCondition[]> ARRAY_CODEC = json -> {
		LootItemCondition[] conditions = new LootItemCondition[json.getAsJsonArray().size()];
		for (int i = 0; i < conditions.length; i++)
			conditions[i] = decode(json.getAsJsonArray().get(i));
		return conditions;
	};

	/**
	 * Only forge:loot_table_id decodes; any other condition type, which Minecraft and Forge
	 * accept, throws a JsonParseException here.
	 */
	private static LootItemCondition decode(JsonElement json) {
		String type = json.getAsJsonObject().get("condition").getAsString();
		if (!type.equals("forge:loot_table_id"))
			throw new JsonParseException("Unknown loot condition " + type);
		ResourceLocation table = new ResourceLocation(json.getAsJsonObject().get("loot_table_id").getAsString());
		return context -> table.equals(context.getQueriedLootTableId());
	}
}
