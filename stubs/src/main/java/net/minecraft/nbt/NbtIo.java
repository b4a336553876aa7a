// Stand-in for Minecraft's NBT: reading and writing gzip-compressed NBT
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
	public static CompoundTag m_128939_(InputStream in) throws IOException {
		try (DataInputStream d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
			if (d.readByte() != 10)
				throw new IOException("Root is not a compound");
			d.readUTF();
			return (CompoundTag) read(10, d);
		}
	}

	public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException {
		try (DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
			d.writeByte(10);
			d.writeUTF("");
			tag.m_6434_(d);
		}
	}

	/**
	 * Nesting has no depth limit here, while Minecraft's reader rejects tags nested deeper than
	 * 512.
	 */
	private static Tag read(int id, DataInput d) throws IOException {
		return switch (id) {
			case 0 -> new EndTag();
			case 1 -> new ByteTag(d.readByte());
			case 2 -> new ShortTag(d.readShort());
			case 3 -> new IntTag(d.readInt());
			case 4 -> new LongTag(d.readLong());
			case 5 -> new FloatTag(d.readFloat());
			case 6 -> new DoubleTag(d.readDouble());
			case 7 -> {
				byte[] a = new byte[d.readInt()];
				d.readFully(a);
				yield new ByteArrayTag(a);
			}
			case 8 -> new StringTag(d.readUTF());
			case 9 -> {
				ListTag l = new ListTag();
				byte t = d.readByte();
				for (int i = d.readInt(); i > 0; i--)
					l.add(read(t, d));
				yield l;
			}
			case 10 -> {
				CompoundTag c = new CompoundTag();
				for (byte t; (t = d.readByte()) != 0; )
					c.m_128365_(d.readUTF(), read(t, d));
				yield c;
			}
			case 11 -> {
				int[] a = new int[d.readInt()];
				for (int i = 0; i < a.length; i++)
					a[i] = d.readInt();
				yield new IntArrayTag(a);
			}
			case 12 -> {
				long[] a = new long[d.readInt()];
				for (int i = 0; i < a.length; i++)
					a[i] = d.readLong();
				yield new LongArrayTag(a);
			}
			default -> throw new IOException("Unknown tag id " + id);
		};
	}
}
