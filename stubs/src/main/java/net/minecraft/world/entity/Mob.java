// Stand-in for Minecraft's Mob: a living entity that may have its AI switched off; the vanilla mobs here are plain Mobs.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	private boolean noAi;

	public Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean m_21525_() {
		return noAi;
	}
}
