// Stand-in for Minecraft's Language: the translations loaded from the lang files.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
	private static final Language INSTANCE = new Language();
	private final Map<String, String> entries = new HashMap<>();

	public static Language m_128107_() {
		return INSTANCE;
	}

	public void load(Map<String, String> more) {
		entries.putAll(more);
	}

	public boolean m_6722_(String key) {
		return entries.containsKey(key);
	}

	public String m_6834_(String key) {
		return entries.getOrDefault(key, key);
	}
}
