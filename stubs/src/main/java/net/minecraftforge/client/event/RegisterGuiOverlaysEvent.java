// Stand-in for Forge's RegisterGuiOverlaysEvent: places mod HUD overlays among the vanilla ones.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
	private final List<ResourceLocation> order = new ArrayList<>();
	private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();

	public RegisterGuiOverlaysEvent() {
		for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
			order.add(overlay.id());
	}

	public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
		ResourceLocation key = new ResourceLocation(id);
		// An unknown other gives index -1, so the overlay goes first; Forge throws instead.
		order.add(order.indexOf(other) + 1, key);
		overlays.put(key, overlay);
	}

	public List<IGuiOverlay> overlays() {
		return order.stream().filter(overlays::containsKey).map(overlays::get).toList();
	}
}
