// Stand-in for Cracker's Wither Storm mod: the storm's command block, which stays with its storm and passes hits on to it.
package stormmod;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class StormCommandBlockEntity extends Entity {
	private WitherStormEntity owner;

	public StormCommandBlockEntity(EntityType<? extends StormCommandBlockEntity> type, Level level) {
		super(type, level);
	}

	public void setOwner(WitherStormEntity owner) {
		this.owner = owner;
		m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
	}

	public WitherStormEntity getOwner() {
		return owner;
	}

	public State getState() {
		return owner != null && owner.isPlayingDead() ? State.PLAYING_DEAD : State.IDLE;
	}

	@Override
	public boolean m_6087_() {
		return m_6084_();
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return owner != null && owner.m_6469_(source, amount);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (owner == null || !owner.m_6084_())
			m_146870_();
		else
			m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
	}

	public enum State {
		IDLE, PLAYING_DEAD, LURING, REACTIVATING, BOSSFIGHT
	}
}
