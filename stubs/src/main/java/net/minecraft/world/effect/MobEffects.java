// Stand-in for Minecraft's MobEffects: registers the vanilla status effects under their ids.
package net.minecraft.world.effect;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Has no effect fields, unlike Minecraft; the effects are only registered, as plain MobEffect
 * objects.
 */
public class MobEffects {
	static {
		for (String id : new String[]{"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health", "instant_damage", "jump_boost", "nausea", "regeneration", "resistance",
				"fire_resistance", "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison", "wither", "health_boost", "absorption", "saturation",
				"glowing", "levitation", "luck", "unluck", "slow_falling", "conduit_power", "dolphins_grace", "bad_omen", "hero_of_the_village", "darkness"})
			MappedRegistry.m_257516_(ForgeRegistries.Keys.MOB_EFFECTS).register(new ResourceLocation(id), new MobEffect());
	}
}
