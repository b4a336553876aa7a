// Stand-in for Minecraft's ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
	public int f_20770_;

	/**
	 * Unlike Minecraft, gives the orb no random spin or motion.
	 */
	public ExperienceOrb(Level level, double x, double y, double z, int value) {
		super(EntityType.f_20570_, level);
		m_6034_(x, y, z);
		f_20770_ = value;
	}

	@Override
	public String toString() {
		return super.toString() + " value " + f_20770_;
	}
}
