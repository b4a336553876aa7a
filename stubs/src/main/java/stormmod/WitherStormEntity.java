// Stand-in for Cracker's Wither Storm mod: the Wither Storm, which grows with its phase, has three heads and a command block, and can play dead and explode.
package stormmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class WitherStormEntity extends Mob {
	public static final SoundEvent AMBIENT = SoundEvent.m_262824_(new ResourceLocation("witherstormmod", "entity.wither_storm.ambient"));
	public final float[] xRotHeads = new float[3];
	private final HeadPart[] heads = {new HeadPart(this), new HeadPart(this), new HeadPart(this)};
	private final PlayDeadManager playDeadManager = new PlayDeadManager(this);
	private final List<TentacleEntity> tentacles = new ArrayList<>();
	private int phase;

	public WitherStormEntity(EntityType<? extends WitherStormEntity> type, Level level) {
		super(type, level);
	}

	public int getPhase() {
		return phase;
	}

	public void setPhase(int phase) {
		this.phase = phase;
	}

	@Override
	public float m_21233_() {
		return 300F;
	}

	@Override
	public float m_20205_() {
		return 4F + phase * 3.5F;
	}

	@Override
	public float m_20206_() {
		return m_20205_();
	}

	@Override
	public boolean m_6087_() {
		return super.m_6087_() && !isPlayingDead();
	}

	public PlayDeadManager getPlayDeadManager() {
		return playDeadManager;
	}

	public boolean isPlayingDead() {
		return playDeadManager.state == PlayDeadManager.State.PLAYING_DEAD;
	}

	public int getTotalHeads() {
		return heads.length;
	}

	public Vec3 getHeadPos(int head) {
		double lift = isPlayingDead() ? 1 : m_20206_();
		return new Vec3(m_20185_() + (head - 1) * m_20205_() / 3, m_20186_() + lift, m_20189_());
	}

	public void setLookAt(int head, Vec3 target, int ticks) {
		Vec3 from = getHeadPos(head);
		double across = Math.hypot(target.f_82479_ - from.f_82479_, target.f_82481_ - from.f_82481_);
		xRotHeads[head] = (float) -Math.toDegrees(Math.atan2(target.f_82480_ - from.f_82480_, across));
	}

	public void explode() {
		if (m_9236_() instanceof ServerLevel level) {
			level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 8F, 0.6F);
			level.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(), 10, 4, 4, 4, 0);
		}
		m_6074_();
	}

	@Override
	public boolean isMultipartEntity() {
		return true;
	}

	@Override
	public PartEntity<?>[] getParts() {
		return heads;
	}

	@Override
	public void onAddedToWorld() {
		StormCommandBlockEntity commandBlock = new StormCommandBlockEntity(StormMod.COMMAND_BLOCK.get(), m_9236_());
		commandBlock.setOwner(this);
		m_9236_().m_7967_(commandBlock);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		for (int i = 0; i < heads.length; i++) {
			Vec3 at = getHeadPos(i);
			heads[i].m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
		}
		if (phase >= 2 && tentacles.isEmpty())
			for (int side = -1; side <= 1; side += 2) {
				TentacleEntity tentacle = new TentacleEntity(StormMod.TENTACLE.get(), m_9236_());
				tentacle.m_7678_(m_20185_() + side * (m_20205_() / 2 + 2), m_20186_(), m_20189_(), 0F, 0F);
				tentacles.add(tentacle);
				m_9236_().m_7967_(tentacle);
			}
		if (f_19797_ % 100 == 0)
			m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), AMBIENT, SoundSource.HOSTILE, 5F, 1F);
	}

	@Override
	public void m_146870_() {
		super.m_146870_();
		tentacles.forEach(TentacleEntity::m_146870_);
	}

	public static class HeadPart extends PartEntity<WitherStormEntity> {
		public HeadPart(WitherStormEntity storm) {
			super(storm);
		}

		@Override
		public float m_20205_() {
			return 1.5F + getParent().phase * 0.5F;
		}

		@Override
		public float m_20206_() {
			return m_20205_();
		}

		@Override
		public boolean m_6087_() {
			return !getParent().isPlayingDead();
		}
	}

	public static class PlayDeadManager {
		private final WitherStormEntity storm;
		private State state = State.NOT_PLAYING_DEAD;

		PlayDeadManager(WitherStormEntity storm) {
			this.storm = storm;
		}

		public void setState(State state) {
			this.state = state;
		}

		public void explode() {
			storm.explode();
		}

		public BlockPos getPodiumPos() {
			return storm.isPlayingDead() ? storm.m_20183_().m_7495_() : null;
		}

		public enum State {
			NOT_PLAYING_DEAD, PLAYING_DEAD
		}
	}
}
