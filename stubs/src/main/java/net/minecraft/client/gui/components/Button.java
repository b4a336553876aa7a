// Stand-in for Minecraft's Button: a labelled button that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final OnPress onPress;

	private Button(Component message, OnPress onPress) {
		super(message);
		this.onPress = onPress;
	}

	public static Builder m_253074_(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	public Component m_6035_() {
		return message;
	}

	public void m_5691_() {
		onPress.m_93750_(this);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Drawn as the label in brackets, with no button background.
		graphics.m_280430_(Minecraft.m_91087_().font, Component.m_237113_("[" + message.getString() + "]"), 0, 0, 0xFFFFFF);
	}

	@FunctionalInterface
	public interface OnPress {
		void m_93750_(Button button);
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;

		Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/**
		 * Position and size are dropped; the built button has none.
		 */
		public Builder m_252987_(int x, int y, int width, int height) {
			return this;
		}

		public Button m_253136_() {
			return new Button(message, onPress);
		}
	}
}
