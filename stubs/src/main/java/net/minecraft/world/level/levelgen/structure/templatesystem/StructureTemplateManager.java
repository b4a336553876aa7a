// Stand-in for Minecraft's StructureTemplateManager: finds structure templates (data/<namespace>/structures/<path>.nbt) in the loaded resources.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
	public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
		// Reads from the classpath on every call, with no cache and no generated-structures folder
		// as Minecraft has.
		try (InputStream in = StructureTemplateManager.class.getResourceAsStream("/data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt")) {
			return in == null ? Optional.empty() : Optional.of(new StructureTemplate(NbtIo.m_128939_(in)));
		} catch (IOException e) {
			return Optional.empty();
		}
	}
}
