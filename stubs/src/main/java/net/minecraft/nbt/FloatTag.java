// Stand-in for Minecraft's NBT: a float tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record FloatTag(float v) implements NumericTag {
	public byte m_7060_() {
		return 5;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeFloat(v);
	}

	public Number num() {
		return v;
	}

	public String toString() {
		return v + "f";
	}
}
