// Stand-in for Minecraft's RenderType: a named render layer.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's render types, which carry vertex format and render state, these hold only a
 * name.
 */
public record RenderType(String name) {
	private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

	private static RenderType of(String name) {
		return TYPES.computeIfAbsent(name, RenderType::new);
	}

	public static RenderType m_110463_() {
		return of("cutout");
	}

	public static RenderType m_110466_() {
		return of("translucent");
	}

	public static RenderType m_110502_() {
		return of("lightning");
	}

	public static RenderType m_110452_(ResourceLocation texture) {
		return of("entity_cutout " + texture);
	}

	@Override
	public String toString() {
		return name;
	}
}
