// Stand-in for Minecraft's LivingEntity: an entity with health, effects and a death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
	private final List<MobEffectInstance> effects = new ArrayList<>();
	private float health = m_21233_();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Fixed at 20, unlike Minecraft, which reads the max health attribute.
	 */
	public float m_21233_() {
		return 20F;
	}

	public float m_21223_() {
		return health;
	}

	public void m_21153_(float health) {
		this.health = health;
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return ItemStack.f_41583_;
	}

	public ItemStack m_21205_() {
		return m_21120_(InteractionHand.MAIN_HAND);
	}

	/**
	 * Replaces any instance of the same effect outright, unlike Minecraft, which merges them.
	 */
	public boolean m_7292_(MobEffectInstance effect) {
		effects.removeIf(e -> e.m_19544_() == effect.m_19544_());
		return effects.add(effect);
	}

	public boolean m_21219_() {
		boolean any = !effects.isEmpty();
		effects.clear();
		return any;
	}

	public List<MobEffectInstance> m_21220_() {
		return effects;
	}

	@Override
	public boolean m_6087_() {
		return m_6084_();
	}

	@Override
	public boolean m_6084_() {
		return super.m_6084_() && health > 0;
	}

	/**
	 * Takes the full amount with no armour or invulnerability time, unlike Minecraft.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (!m_6084_())
			return false;
		health -= amount;
		if (health <= 0)
			m_6667_(source);
		return true;
	}

	@Override
	public void m_6074_() {
		m_6469_(new DamageSource(m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268724_)), Float.MAX_VALUE);
	}

	public void m_6667_(DamageSource source) {
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			health = Math.max(health, 1F);
		else
			m_146870_();
	}

	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
			return;
		super.m_8119_();
		effects.removeIf(MobEffectInstance::tick);
	}

	@Override
	public String toString() {
		return super.toString() + (effects.isEmpty() ? "" : " " + effects);
	}
}
