// Stand-in for Minecraft's NBT: a short tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ShortTag(short v) implements NumericTag {
	public byte m_7060_() {
		return 2;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeShort(v);
	}

	public Number num() {
		return v;
	}

	public String toString() {
		return v + "s";
	}
}
