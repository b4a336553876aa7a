/*
 * Registers the CommandBreakerInjectionModifier codec in the global loot modifier serializer
 * registry under crackers_wither_storm_elixir:command_breaker_injection.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.mcreator.crackerswitherstormelixir.loot.CommandBreakerInjectionModifier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CrackersWitherStormElixirModLootModifiers {
	@SubscribeEvent
	public static void registerLootModifiers(final RegisterEvent event) {
		event.register(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, helper -> {
			// Global loot modifier JSON files name this codec by that id in their type field, so
			// renaming the id breaks them.
			helper.register(new ResourceLocation("crackers_wither_storm_elixir", "command_breaker_injection"), CommandBreakerInjectionModifier.CODEC.get());
		});
	}
}
