// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under their ids.
package net.minecraft.sounds;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent f_144243_ = reg("amethyst_block_chime");
	public static final SoundEvent f_144050_ = reg("amethyst_cluster_break");
	public static final SoundEvent f_11664_ = reg("anvil_break");
	public static final SoundEvent f_11669_ = reg("anvil_place");
	public static final SoundEvent f_11738_ = reg("beacon_deactivate");
	public static final SoundEvent f_144108_ = reg("deepslate_break");
	public static final SoundEvent f_11891_ = reg("ender_dragon_death");
	public static final SoundEvent f_11894_ = reg("ender_dragon_growl");
	public static final SoundEvent f_11913_ = reg("generic_explode");
	public static final SoundEvent f_11983_ = reg("glass_break");
	public static final SoundEvent f_12090_ = reg("lightning_bolt_thunder");
	public static final SoundEvent f_12346_ = reg("shield_block");
	public static final SoundEvent f_12436_ = reg("splash_potion_break");
	public static final SoundEvent f_12437_ = reg("splash_potion_throw");
	public static final SoundEvent f_12442_ = reg("stone_break");
	public static final SoundEvent f_12556_ = reg("wither_death");
	public static final SoundEvent f_12557_ = reg("wither_hurt");

	/**
	 * Uses ids such as anvil_break, unlike Minecraft, whose sound ids are dotted, such as
	 * block.anvil.break.
	 */
	private static SoundEvent reg(String id) {
		return MappedRegistry.m_257516_(ResourceKey.<SoundEvent>m_135788_(new ResourceLocation("sound_event"))).register(new ResourceLocation(id), SoundEvent.m_262824_(new ResourceLocation(id)));
	}
}
