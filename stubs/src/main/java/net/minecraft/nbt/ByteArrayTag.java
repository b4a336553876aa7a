// Stand-in for Minecraft's NBT: a byte array tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.StringJoiner;

/**
 * Equality compares the array by reference, while Minecraft's tag compares contents.
 */
public record ByteArrayTag(byte[] v) implements Tag {
	public byte m_7060_() {
		return 7;
	}

	public Tag m_6426_() {
		return new ByteArrayTag(v.clone());
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeInt(v.length);
		o.write(v);
	}

	public String toString() {
		StringJoiner j = new StringJoiner(",", "[B;", "]");
		for (byte b : v)
			j.add(b + "b");
		return j.toString();
	}
}
