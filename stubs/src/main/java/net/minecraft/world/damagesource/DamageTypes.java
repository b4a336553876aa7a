// Stand-in for Minecraft's DamageTypes: the damage type keys, registered here in the damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
	public static final ResourceKey<DamageType> f_268724_ = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("fell_out_of_world"));

	static {
		MappedRegistry.m_257516_(Registries.f_268580_).register(f_268724_.m_135782_(), new DamageType("outOfWorld"));
	}
}
