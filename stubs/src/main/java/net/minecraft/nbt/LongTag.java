// Stand-in for Minecraft's NBT: a long tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long v) implements NumericTag {
	public byte m_7060_() {
		return 4;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeLong(v);
	}

	public Number num() {
		return v;
	}

	public String toString() {
		return v + "L";
	}
}
