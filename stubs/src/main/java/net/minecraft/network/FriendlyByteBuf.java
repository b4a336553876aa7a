// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf with Minecraft's own encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public void writeBoolean(boolean value) {
		source.writeBoolean(value);
	}

	public boolean readBoolean() {
		return source.readBoolean();
	}

	public void writeByte(int value) {
		source.writeByte(value);
	}

	public byte readByte() {
		return source.readByte();
	}

	public void writeInt(int value) {
		source.writeInt(value);
	}

	public int readInt() {
		return source.readInt();
	}

	public void writeDouble(double value) {
		source.writeDouble(value);
	}

	public double readDouble() {
		return source.readDouble();
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) {
		source.writeLong(pos.m_121878_());
		return this;
	}

	public BlockPos m_130135_() {
		long packed = source.readLong();
		return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public FriendlyByteBuf m_130072_(String text, int maxLength) {
		// Minecraft throws EncoderException here.
		if (text.length() > maxLength)
			throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// Writes the length as a 4-byte int, where Minecraft writes a VarInt.
		source.writeInt(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	public String m_130136_(int maxLength) {
		// Reads the bytes before any limit check and throws IllegalArgumentException, not
		// Minecraft's DecoderException.
		byte[] bytes = new byte[source.readInt()];
		source.readBytes(bytes);
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (text.length() > maxLength)
			throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
		return text;
	}
}
