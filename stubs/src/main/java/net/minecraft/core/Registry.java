// Stand-in for Minecraft's Registry: entries by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
	ResourceLocation m_7981_(T value);

	T m_7745_(ResourceLocation id);

	Holder.Reference<T> m_246971_(ResourceKey<T> key);

	HolderLookup<T> m_255303_();
}
