// Stand-in for Forge's PartEntity: one part of a multipart entity, not itself in the level.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

public abstract class PartEntity<T extends Entity> extends Entity {
	private final T parent;

	public PartEntity(T parent) {
		super(parent.m_6095_(), parent.m_9236_());
		this.parent = parent;
	}

	public T getParent() {
		return parent;
	}

	@Override
	public boolean m_6084_() {
		return parent.m_6084_();
	}

	@Override
	public String toString() {
		return "part of " + super.toString();
	}
}
