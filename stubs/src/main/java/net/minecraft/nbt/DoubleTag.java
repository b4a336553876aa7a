// Stand-in for Minecraft's NBT: a double tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record DoubleTag(double v) implements NumericTag {
	public byte m_7060_() {
		return 6;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeDouble(v);
	}

	public Number num() {
		return v;
	}

	public String toString() {
		return v + "d";
	}
}
