// Stand-in for Minecraft's PlayerAdvancements: a player's progress; completing one is announced.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.main.Main;

public class PlayerAdvancements {
	private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

	/**
	 * Prints each completed advancement, unlike Minecraft, which announces only those whose
	 * display asks for it.
	 */
	public AdvancementProgress m_135996_(Advancement advancement) {
		return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
	}

	public boolean m_135988_(Advancement advancement, String criterion) {
		AdvancementProgress current = m_135996_(advancement);
		if (!current.m_8196_(criterion))
			return false;
		if (current.m_8193_())
			Main.print("[advancement] " + advancement.title().getString());
		return true;
	}
}
