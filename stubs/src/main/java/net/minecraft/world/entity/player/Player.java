// Stand-in for Minecraft's Player: a living entity with a profile, an inventory and abilities.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final GameProfile profile;
	private final Inventory inventory = new Inventory();
	private final Abilities abilities = new Abilities();

	public Player(Level level, GameProfile profile) {
		super(EntityType.f_20532_, level);
		this.profile = profile;
	}

	public GameProfile m_36316_() {
		return profile;
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_(profile.getName());
	}

	@Override
	public double m_20188_() {
		return m_20186_() + 1.62;
	}

	@Override
	public ItemStack m_21120_(InteractionHand hand) {
		// The other hand always gives an empty stack here; Minecraft gives the off-hand slot.
		return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : ItemStack.f_41583_;
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		// Ignores the hand and always fills the selected slot.
		inventory.m_6836_(inventory.f_35977_, stack);
	}

	public abstract void m_5661_(Component message, boolean actionBar);

	@Override
	public String toString() {
		return profile.getName() + " at " + m_20182_();
	}
}
