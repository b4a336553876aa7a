// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
	Rotation rotation = Rotation.NONE;
	final List<BlockIgnoreProcessor> processors = new ArrayList<>();

	public StructurePlaceSettings m_74379_(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	/**
	 * The mirror and the ignore-entities flag are dropped, where Minecraft keeps both for
	 * placement.
	 */
	public StructurePlaceSettings m_74377_(Mirror mirror) {
		return this;
	}

	public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
		return this;
	}

	public StructurePlaceSettings m_74383_(BlockIgnoreProcessor processor) {
		processors.add(processor);
		return this;
	}
}
