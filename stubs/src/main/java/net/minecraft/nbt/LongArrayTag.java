// Stand-in for Minecraft's NBT: a long array tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Equality compares the array by reference, while Minecraft's tag compares contents.
 */
public record LongArrayTag(long[] v) implements Tag {
	public byte m_7060_() {
		return 12;
	}

	public Tag m_6426_() {
		return new LongArrayTag(v.clone());
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeInt(v.length);
		for (long x : v)
			o.writeLong(x);
	}

	public String toString() {
		return Arrays.stream(v).mapToObj(x -> x + "L").collect(Collectors.joining(",", "[L;", "]"));
	}
}
