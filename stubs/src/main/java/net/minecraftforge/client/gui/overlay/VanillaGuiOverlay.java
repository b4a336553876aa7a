// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD parts, in drawing order.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
	HOTBAR, CHAT_PANEL, PLAYER_LIST;

	public ResourceLocation id() {
		return new ResourceLocation(name().toLowerCase(Locale.ROOT));
	}
}
