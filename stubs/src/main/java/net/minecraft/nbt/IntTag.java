// Stand-in for Minecraft's NBT: an int tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int v) implements NumericTag {
	public byte m_7060_() {
		return 3;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeInt(v);
	}

	public Number num() {
		return v;
	}

	public String toString() {
		return v + "";
	}
}
