// Stand-in for Minecraft's Style: colour and click/hover events of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting colour, ClickEvent clickEvent, HoverEvent hoverEvent) {
	public static final Style f_131099_ = new Style(null, null, null);

	public Style m_131140_(ChatFormatting format) {
		return new Style(format, clickEvent, hoverEvent);
	}

	public Style m_131142_(ClickEvent event) {
		return new Style(colour, event, hoverEvent);
	}

	public Style m_131144_(HoverEvent event) {
		return new Style(colour, clickEvent, event);
	}
}
