// Stand-in for Minecraft's AdvancementProgress: the criteria a player has yet to meet.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
	private final Set<String> remaining;

	public AdvancementProgress(List<String> criteria) {
		remaining = new LinkedHashSet<>(criteria);
	}

	public boolean m_8193_() {
		return remaining.isEmpty();
	}

	public boolean m_8196_(String criterion) {
		return remaining.remove(criterion);
	}

	public Iterable<String> m_8219_() {
		return new ArrayList<>(remaining);
	}
}
