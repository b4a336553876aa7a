// Stand-in for Minecraft's DimensionDataStorage: saved data by name, in gzip NBT files under the world's data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Path folder;
	private final Map<String, SavedData> cache = new HashMap<>();

	public DimensionDataStorage(Path folder) {
		this.folder = folder;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
		return (T) cache.computeIfAbsent(name, key -> {
			Path file = folder.resolve(name + ".dat");
			if (!Files.exists(file))
				return factory.get();
			try (InputStream in = Files.newInputStream(file)) {
				// A read failure throws here; Minecraft logs it and falls back to the factory, and
				// it also upgrades old data through its data fixers.
				return loader.apply(NbtIo.m_128939_(in).m_128469_("data"));
			} catch (IOException e) {
				throw new IllegalStateException("Could not read saved data " + file, e);
			}
		});
	}

	public void m_78151_() throws IOException {
		for (Map.Entry<String, SavedData> entry : cache.entrySet())
			if (entry.getValue().m_77764_()) {
				CompoundTag root = new CompoundTag();
				root.m_128365_("data", entry.getValue().m_7176_(new CompoundTag()));
				Files.createDirectories(folder);
				try (OutputStream out = Files.newOutputStream(folder.resolve(entry.getKey() + ".dat"))) {
					// No DataVersion is written beside data, as Minecraft writes one.
					NbtIo.m_128947_(root, out);
				}
				entry.getValue().m_77760_(false);
			}
	}
}
