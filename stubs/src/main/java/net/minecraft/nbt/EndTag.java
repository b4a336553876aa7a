// Stand-in for Minecraft's NBT: the end tag
package net.minecraft.nbt;

import java.io.DataOutput;

public record EndTag() implements Tag {
	public byte m_7060_() {
		return 0;
	}

	public Tag m_6426_() {
		return this;
	}

	public void m_6434_(DataOutput o) {
	}

	public String toString() {
		return "END";
	}
}
