// Stand-in for Minecraft's NBT: a compound tag, an ordered map of named tags
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

public class CompoundTag implements Tag {
	/**
	 * Keeps insertion order, while Minecraft's compound uses an unordered hash map.
	 */
	private final Map<String, Tag> m = new LinkedHashMap<>();

	public byte m_7060_() {
		return 10;
	}

	public Tag m_6426_() {
		CompoundTag c = new CompoundTag();
		m.forEach((k, t) -> c.m.put(k, t.m_6426_()));
		return c;
	}

	public void m_6434_(DataOutput o) throws IOException {
		for (Map.Entry<String, Tag> e : m.entrySet()) {
			o.writeByte(e.getValue().m_7060_());
			o.writeUTF(e.getKey());
			e.getValue().m_6434_(o);
		}
		o.writeByte(0);
	}

	public Tag m_128365_(String k, Tag t) {
		return m.put(k, t);
	}

	public void m_128379_(String k, boolean v) {
		m.put(k, new ByteTag((byte) (v ? 1 : 0)));
	}

	public void m_128405_(String k, int v) {
		m.put(k, new IntTag(v));
	}

	public void m_128376_(String k, short v) {
		m.put(k, new ShortTag(v));
	}

	public void m_128359_(String k, String v) {
		m.put(k, new StringTag(v));
	}

	public void m_128347_(String k, double v) {
		m.put(k, new DoubleTag(v));
	}

	public void m_128382_(String k, byte[] v) {
		m.put(k, new ByteArrayTag(v));
	}

	public Tag m_128423_(String k) {
		return m.get(k);
	}

	public boolean m_128441_(String k) {
		return m.containsKey(k);
	}

	public boolean m_128425_(String k, int type) {
		Tag t = m.get(k);
		return t != null && (t.m_7060_() == type || type == 99 && t instanceof NumericTag);
	}

	private Number n(String k) {
		return m.get(k) instanceof NumericTag t ? t.num() : 0;
	}

	public boolean m_128471_(String k) {
		return n(k).byteValue() != 0;
	}

	public int m_128451_(String k) {
		return n(k).intValue();
	}

	public short m_128448_(String k) {
		return n(k).shortValue();
	}

	public double m_128459_(String k) {
		return n(k).doubleValue();
	}

	public String m_128461_(String k) {
		return m.get(k) instanceof StringTag t ? t.v() : "";
	}

	public byte[] m_128463_(String k) {
		return m.get(k) instanceof ByteArrayTag t ? t.v() : new byte[0];
	}

	public CompoundTag m_128469_(String k) {
		return m.get(k) instanceof CompoundTag t ? t : new CompoundTag();
	}

	public ListTag m_128437_(String k, int type) {
		return m.get(k) instanceof ListTag t && (t.isEmpty() || t.m_7264_() == type) ? t : new ListTag();
	}

	public Set<String> m_128431_() {
		return m.keySet();
	}

	public int m_128440_() {
		return m.size();
	}

	public boolean m_128456_() {
		return m.isEmpty();
	}

	public void m_128473_(String k) {
		m.remove(k);
	}

	public String toString() {
		StringJoiner j = new StringJoiner(",", "{", "}");
		m.forEach((k, t) -> j.add(k + ":" + t));
		return j.toString();
	}
}
