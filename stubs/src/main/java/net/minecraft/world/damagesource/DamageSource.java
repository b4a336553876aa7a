// Stand-in for Minecraft's DamageSource: the cause of a hit.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;

public class DamageSource {
	private final Holder<DamageType> type;

	public DamageSource(Holder<DamageType> type) {
		this.type = type;
	}

	public DamageType m_269415_() {
		return type.m_203334_();
	}
}
