// Stand-in for Forge's LootModifierManager: loads the global loot modifiers listed in forge:global_loot_modifiers and applies them to rolled loot.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

public class LootModifierManager {
	private final List<IGlobalLootModifier> modifiers = new ArrayList<>();

	public LootModifierManager(Map<ResourceLocation, JsonObject> files) {
		JsonObject list = files.get(new ResourceLocation("forge", "global_loot_modifiers"));
		if (list == null)
			return;
		for (JsonElement entry : list.getAsJsonArray("entries")) {
			ResourceLocation id = new ResourceLocation(entry.getAsString());
			try {
				JsonObject json = files.get(id);
				Codec<? extends IGlobalLootModifier> codec = MappedRegistry.m_257516_(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).getValue(new ResourceLocation(json.get("type").getAsString()));
				modifiers.add(codec.decode(json));
			} catch (RuntimeException e) {
				LogManager.getLogger().error("Could not load loot modifier " + id, e);
			}
		}
	}

	/**
	 * Starts from an empty list rather than the table's own drops; Forge has no such method and
	 * runs the modifiers on loot the table produced.
	 */
	public ObjectArrayList<ItemStack> roll(ResourceLocation table, RandomSource random) {
		ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
		LootContext context = new LootContext(table, random);
		for (IGlobalLootModifier modifier : modifiers)
			loot = modifier.apply(loot, context);
		return loot;
	}
}
