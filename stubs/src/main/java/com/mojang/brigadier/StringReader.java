// Stand-in for Mojang's Brigadier: input reader
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public class StringReader {
	private static final DynamicCommandExceptionType ERROR = new DynamicCommandExceptionType(m -> new LiteralMessage("" + m));
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public String getRemaining() {
		return string.substring(cursor);
	}

	public boolean canRead(int length) {
		return cursor + length <= string.length();
	}

	public boolean canRead() {
		return canRead(1);
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public char read() {
		return string.charAt(cursor++);
	}

	public void skip() {
		cursor++;
	}

	public void skipWhitespace() {
		while (canRead() && Character.isWhitespace(peek()))
			skip();
	}

	public String readUnquotedString() {
		int start = cursor;
		// Also takes : @ ~ / ^ *, at which the library's unquoted strings stop.
		while (canRead() && String.valueOf(peek()).matches("[0-9A-Za-z_\\-.+:@~/^*]"))
			skip();
		return string.substring(start, cursor);
	}

	public int readInt() throws CommandSyntaxException {
		// Takes the whole unquoted run, not only digits, '.' and '-' as the library does, so "5x"
		// fails as a whole.
		String text = readUnquotedString();
		if (text.isEmpty())
			throw ERROR.create("Expected integer");
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw ERROR.create("Invalid integer '" + text + "'");
		}
	}

	public boolean readBoolean() throws CommandSyntaxException {
		String text = readUnquotedString();
		if (text.isEmpty())
			throw ERROR.create("Expected bool");
		if (!text.matches("true|false"))
			throw ERROR.create("Invalid bool, expected true or false but found '" + text + "'");
		return text.equals("true");
	}
}
