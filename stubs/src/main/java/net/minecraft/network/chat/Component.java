// Stand-in for Minecraft's Component: chat text, literal or translated through the lang files.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, null);
	}

	static MutableComponent m_237115_(String key) {
		return new MutableComponent(null, key);
	}

	static MutableComponent m_237110_(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	Style m_7383_();
}
