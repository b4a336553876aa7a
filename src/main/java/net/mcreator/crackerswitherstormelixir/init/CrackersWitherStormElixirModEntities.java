/*
 * Deferred register for the mod's entity types, which the main mod class hands to the mod event
 * bus. It holds one type, potion_elixir, in the MISC category, built with the values 0.25 and
 * 0.25. PotionElixirEntity's constructor serves as both the normal factory and the custom client
 * factory.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.mcreator.crackerswitherstormelixir.entity.PotionElixirEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CrackersWitherStormElixirModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "crackers_wither_storm_elixir");
	public static final RegistryObject<EntityType<PotionElixirEntity>> POTION_ELIXIR = register("potion_elixir",
			EntityType.Builder.<PotionElixirEntity>m_20704_(PotionElixirEntity::new, MobCategory.MISC).setCustomClientFactory(PotionElixirEntity::new).m_20699_(0.25f, 0.25f));

	/**
	 * The builder is only finished inside the supplier, so the type is built when registration
	 * fires, with its registry name passed in.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}
}
