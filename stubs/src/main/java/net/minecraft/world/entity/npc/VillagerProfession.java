// Stand-in for Minecraft's VillagerProfession: the professions the mod trades with.
package net.minecraft.world.entity.npc;

import java.util.LinkedHashMap;
import java.util.Map;

public record VillagerProfession(String name) {
	/**
	 * No counterpart in Minecraft, which keeps professions in a registry.
	 */
	public static final Map<String, VillagerProfession> ALL = new LinkedHashMap<>();
	public static final VillagerProfession f_35589_ = reg("cleric");
	public static final VillagerProfession f_35594_ = reg("librarian");

	private static VillagerProfession reg(String name) {
		VillagerProfession profession = new VillagerProfession(name);
		ALL.put(name, profession);
		return profession;
	}
}
