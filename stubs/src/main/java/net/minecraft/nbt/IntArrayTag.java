// Stand-in for Minecraft's NBT: an int array tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Equality compares the array by reference, while Minecraft's tag compares contents.
 */
public record IntArrayTag(int[] v) implements Tag {
	public byte m_7060_() {
		return 11;
	}

	public Tag m_6426_() {
		return new IntArrayTag(v.clone());
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeInt(v.length);
		for (int x : v)
			o.writeInt(x);
	}

	public String toString() {
		return Arrays.stream(v).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
	}
}
