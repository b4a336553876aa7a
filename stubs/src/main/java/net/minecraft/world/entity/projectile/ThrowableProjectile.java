// Stand-in for Minecraft's ThrowableProjectile: flies by its motion under gravity and hits entities and blocks on its path.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
		this(type, level);
		m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
		m_5602_(shooter);
	}

	protected float m_7139_() {
		return 0.03F;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
		HitResult hit = findHit(from, to);
		if (hit != null)
			m_6532_(hit);
		m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
		// Slows by 0.99 each tick even in water, where Minecraft uses 0.8.
		m_20256_(motion.m_82490_(0.99).m_82520_(0, -m_7139_(), 0));
	}

	private HitResult findHit(Vec3 from, Vec3 to) {
		Vec3 motion = to.m_82546_(from);
		int steps = Math.max(1, (int) Math.ceil(Math.sqrt(motion.m_82557_(Vec3.f_82478_)) / 0.05));
		HitResult found = null;
		for (int i = 1; i <= steps && found == null; i++) {
			Vec3 at = from.m_82549_(motion.m_82490_(i / (double) steps));
			BlockPos pos = BlockPos.m_274446_(at);
			if (!m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83281_()) {
				// Every block hit is reported on its top face; Minecraft gives the face crossed.
				found = new BlockHitResult(at, Direction.UP, pos, false);
				to = at;
			}
		}
		double best = Double.MAX_VALUE;
		AABB path = new AABB(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(1.0);
		for (Entity entity : m_9236_().m_45933_(this, path)) {
			if (entity == m_19749_() || !entity.m_6087_())
				continue;
			Optional<Vec3> point = entity.m_20191_().m_82400_(0.3).m_82371_(from, to);
			if (point.isPresent() && from.m_82557_(point.get()) < best) {
				best = from.m_82557_(point.get());
				found = new EntityHitResult(entity, point.get());
			}
		}
		return found;
	}
}
