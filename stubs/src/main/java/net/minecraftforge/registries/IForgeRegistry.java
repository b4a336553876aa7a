// Stand-in for Forge's IForgeRegistry: a registry as mods see it.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's interface also has lookups such as containsKey and getResourceKey.
 */
public interface IForgeRegistry<T> {
	ResourceKey<Registry<T>> getRegistryKey();

	ResourceLocation getKey(T value);

	T getValue(ResourceLocation id);

	Collection<T> getValues();

	Set<ResourceLocation> getKeys();

	Codec<T> getCodec();
}
