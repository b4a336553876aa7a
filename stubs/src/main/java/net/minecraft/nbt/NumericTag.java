// Stand-in for Minecraft's NBT: a tag holding an immutable number
package net.minecraft.nbt;

public interface NumericTag extends Tag {
	Number num();

	default Tag m_6426_() {
		return this;
	}
}
