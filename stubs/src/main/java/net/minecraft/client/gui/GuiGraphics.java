// Stand-in for Minecraft's GuiGraphics: records the fills and strings drawn on the screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
	private final List<String> drawn;

	public GuiGraphics(List<String> drawn) {
		this.drawn = drawn;
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
		drawn.add(String.format("fill %d %d %d %d colour #%06X alpha %d%s", x1, y1, x2, y2, colour & 0xFFFFFF, colour >>> 24, RenderSystem.blend ? " blended" : ""));
	}

	public void m_280653_(Font font, Component text, int x, int y, int colour) {
		m_280430_(font, text, x - font.m_92895_(text.getString()) / 2, y, colour);
	}

	public int m_280430_(Font font, Component text, int x, int y, int colour) {
		// Position and colour are dropped, and formatting codes are stripped.
		drawn.add(text.getString().replaceAll("\u00a7.", ""));
		return x + font.m_92895_(text.getString());
	}
}
