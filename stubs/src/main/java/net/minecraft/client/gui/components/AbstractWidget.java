// Stand-in for Minecraft's AbstractWidget: a widget on a screen that draws itself and takes keys.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	protected final Component message;

	protected AbstractWidget(Component message) {
		this.message = message;
	}

	public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	public boolean m_5534_(char typed, int modifiers) {
		return false;
	}
}
