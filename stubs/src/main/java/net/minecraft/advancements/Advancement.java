// Stand-in for Minecraft's Advancement: its id, criteria and title.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, List<String> criteria, Component title) {
}
