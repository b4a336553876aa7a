// Stand-in for Forge's NetworkRegistry: the mod network channels by name.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
		if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get()))
			throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version.get());
		SimpleChannel channel = new SimpleChannel();
		// A repeated name silently replaces the old channel here, while Forge throws on a
		// duplicate channel name.
		CHANNELS.put(name, channel);
		return channel;
	}
}
