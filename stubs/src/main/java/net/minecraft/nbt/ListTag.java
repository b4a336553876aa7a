// Stand-in for Minecraft's NBT: a list tag of tags sharing one type
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> l = new ArrayList<>();
	private byte type;

	public byte m_7060_() {
		return 9;
	}

	public Tag m_6426_() {
		ListTag c = new ListTag();
		for (Tag t : l)
			c.add(t.m_6426_());
		return c;
	}

	public void m_6434_(DataOutput o) throws IOException {
		o.writeByte(type);
		o.writeInt(l.size());
		for (Tag t : l)
			t.m_6434_(o);
	}

	public byte m_7264_() {
		return type;
	}

	public CompoundTag m_128728_(int i) {
		return i >= 0 && i < l.size() && l.get(i) instanceof CompoundTag c ? c : new CompoundTag();
	}

	private Tag check(Tag t) {
		if (t.m_7060_() == 0 || !l.isEmpty() && t.m_7060_() != type)
			throw new UnsupportedOperationException();
		type = t.m_7060_();
		return t;
	}

	public Tag get(int i) {
		return l.get(i);
	}

	public int size() {
		return l.size();
	}

	public Tag set(int i, Tag t) {
		return l.set(i, check(t));
	}

	public void add(int i, Tag t) {
		l.add(i, check(t));
	}

	public Tag remove(int i) {
		Tag t = l.remove(i);
		if (l.isEmpty())
			type = 0;
		return t;
	}

	public String toString() {
		return l.stream().map(Object::toString).collect(Collectors.joining(",", "[", "]"));
	}
}
