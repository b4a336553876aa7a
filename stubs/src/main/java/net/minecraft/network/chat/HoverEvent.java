// Stand-in for Minecraft's HoverEvent: what hovering over a text shows.
package net.minecraft.network.chat;

public final class HoverEvent {
	private final Object value;

	/**
	 * Drops the action, which vanilla keeps.
	 */
	public <T> HoverEvent(Action<T> action, T value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public static final class Action<T> {
		public static final Action<Component> f_130831_ = new Action<>();
	}
}
