// Stand-in for Minecraft's NBT: a string tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String v) implements Tag {
	public byte m_7060_() {
		return 8;
	}

	public Tag m_6426_() {
		return this;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeUTF(v);
	}

	public String toString() {
		// Always uses double quotes, while Minecraft may pick single quotes instead.
		return "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
