/*
 * Declares the enchantment deferred register for namespace crackers_wither_storm_elixir with one
 * entry, command_breaker. The CommandBreakerEnchantment constructor runs lazily, when that
 * registry is filled.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.mcreator.crackerswitherstormelixir.enchantment.CommandBreakerEnchantment;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CrackersWitherStormElixirModEnchantments {
	public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "crackers_wither_storm_elixir");
	/**
	 * Call get() only after enchantments are registered.
	 */
	public static final RegistryObject<Enchantment> COMMAND_BREAKER = REGISTRY.register("command_breaker", CommandBreakerEnchantment::new);
}
