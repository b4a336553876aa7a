// Stand-in for Minecraft's EditBox: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;

	/**
	 * Font, position and size are ignored.
	 */
	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(message);
	}

	public void m_94199_(int maxLength) {
		this.maxLength = maxLength;
	}

	public String m_94155_() {
		return value;
	}

	public void m_94144_(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
	}

	@Override
	public boolean m_5534_(char typed, int modifiers) {
		// Appends any character at the end, with no cursor or allowed-character filter.
		m_94144_(value + typed);
		return true;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode != 259 || value.isEmpty())
			return false;
		value = value.substring(0, value.length() - 1);
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.m_280430_(Minecraft.m_91087_().font, Component.m_237113_("> " + value), 0, 0, 0xE0E0E0);
	}
}
