// Stand-in for Minecraft's NBT: a byte tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte v) implements NumericTag {
	public byte m_7060_() {
		return 1;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeByte(v);
	}

	public Number num() {
		return v;
	}

	public String toString() {
		return v + "b";
	}
}
