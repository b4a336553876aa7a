// Stand-in for Minecraft's MutableComponent: a literal or translatable text with a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final String key;
	private final Object[] args;
	private Style style = Style.f_131099_;

	MutableComponent(String text, String key, Object... args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public MutableComponent m_130938_(UnaryOperator<Style> change) {
		style = change.apply(style);
		return this;
	}

	public MutableComponent m_130940_(ChatFormatting format) {
		return m_130938_(s -> s.m_131140_(format));
	}

	@Override
	public Style m_7383_() {
		return style;
	}

	public Object[] m_237523_() {
		return args;
	}

	@Override
	public String getString() {
		if (text != null)
			return text;
		Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
		String pattern = Language.m_128107_().m_6722_(key) ? Language.m_128107_().m_6834_(key) : null;
		// Appends the arguments to a missing key; vanilla shows the key alone.
		if (pattern == null)
			return shown.length == 0 ? key : key + " " + Arrays.toString(shown);
		try {
			return String.format(pattern, shown);
		} catch (IllegalFormatException e) {
			return pattern;
		}
	}

	@Override
	public String toString() {
		return getString();
	}
}
