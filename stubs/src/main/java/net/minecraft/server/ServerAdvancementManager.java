// Stand-in for Minecraft's ServerAdvancementManager: the advancements loaded from data/<namespace>/advancements.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

	public ServerAdvancementManager(Map<ResourceLocation, JsonObject> files) {
		files.forEach((id, json) -> {
			JsonElement title = json.getAsJsonObject("display").get("title");
			Component text = title.isJsonObject() && title.getAsJsonObject().has("translate") ? Component.m_237115_(title.getAsJsonObject().get("translate").getAsString())
					: Component.m_237113_(title.isJsonObject() ? title.getAsJsonObject().get("text").getAsString() : title.getAsString());
			// Keeps only the title and criterion names; parents, rewards and requirements are
			// ignored, unlike Minecraft.
			advancements.put(id, new Advancement(id, new ArrayList<>(json.getAsJsonObject("criteria").keySet()), text));
		});
	}

	public Advancement m_136041_(ResourceLocation id) {
		return advancements.get(id);
	}
}
