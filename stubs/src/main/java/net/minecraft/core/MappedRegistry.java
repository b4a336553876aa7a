// Stand-in for Minecraft's MappedRegistry, which also serves as Forge's registry: entries by id, in order.
package net.minecraft.core;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
	private static final Map<ResourceKey<?>, MappedRegistry<?>> ALL = new LinkedHashMap<>();
	private final ResourceKey<Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

	private MappedRegistry(ResourceKey<Registry<T>> key) {
		this.key = key;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> MappedRegistry<T> m_257516_(ResourceKey<? extends Registry<T>> key) {
		return (MappedRegistry<T>) ALL.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey<Registry<T>>) key));
	}

	public synchronized <V extends T> V register(ResourceLocation id, V value) {
		// Unlike Minecraft, nothing freezes this registry and a repeated id is not rejected: the
		// new value replaces the old one in byId, while the old value still maps back to that id
		// in byValue.
		byId.put(id, value);
		byValue.put(value, id);
		return value;
	}

	@Override
	public ResourceKey<Registry<T>> getRegistryKey() {
		return key;
	}

	@Override
	public ResourceLocation getKey(T value) {
		return byValue.get(value);
	}

	@Override
	public T getValue(ResourceLocation id) {
		return byId.get(id);
	}

	@Override
	public Collection<T> getValues() {
		return byId.values();
	}

	@Override
	public Set<ResourceLocation> getKeys() {
		return byId.keySet();
	}

	@Override
	public Codec<T> getCodec() {
		return json -> {
			T value = getValue(new ResourceLocation(json.getAsString()));
			if (value == null)
				throw new JsonParseException("Unknown registry key in " + key.m_135782_() + ": " + json.getAsString());
			return value;
		};
	}

	@Override
	public ResourceLocation m_7981_(T value) {
		return getKey(value);
	}

	@Override
	public T m_7745_(ResourceLocation id) {
		return getValue(id);
	}

	@Override
	public Holder.Reference<T> m_246971_(ResourceKey<T> entry) {
		return m_255303_().m_254902_(entry).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + entry));
	}

	@Override
	public HolderLookup<T> m_255303_() {
		return entry -> Optional.ofNullable(getValue(entry.m_135782_())).map(value -> new Holder.Reference<>(entry, value));
	}
}
