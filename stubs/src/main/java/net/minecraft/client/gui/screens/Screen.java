// Stand-in for Minecraft's Screen: a titled screen with widgets, one of them focused.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component f_96539_;
	protected Minecraft f_96541_;
	protected Font f_96547_;
	public int f_96543_, f_96544_;
	public final List<AbstractWidget> widgets = new ArrayList<>(), renderables = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		f_96539_ = title;
	}

	public void m_6575_(Minecraft minecraft, int width, int height) {
		f_96541_ = minecraft;
		f_96547_ = minecraft.font;
		f_96543_ = width;
		f_96544_ = height;
		widgets.clear();
		renderables.clear();
		m_7856_();
	}

	protected void m_7856_() {
	}

	public void m_6574_(Minecraft minecraft, int width, int height) {
		m_6575_(minecraft, width, height);
	}

	protected <T extends AbstractWidget> T m_7787_(T widget) {
		widgets.add(widget);
		return widget;
	}

	protected <T extends AbstractWidget> T m_142416_(T widget) {
		renderables.add(widget);
		return m_7787_(widget);
	}

	protected void m_264313_(AbstractWidget widget) {
		focused = widget;
	}

	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	/**
	 * Escape always closes here, with no check whether the screen allows it and no Tab focus
	 * moves.
	 */
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) {
			m_7379_();
			return true;
		}
		return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
	}

	public boolean m_5534_(char typed, int modifiers) {
		return focused != null && focused.m_5534_(typed, modifiers);
	}

	/**
	 * One flat fill, where Minecraft draws a gradient or dirt and posts a background event.
	 */
	public void m_280273_(GuiGraphics graphics) {
		graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget widget : renderables)
			widget.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	public boolean m_7043_() {
		return true;
	}
}
