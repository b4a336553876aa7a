// Stand-in for Mojang's Brigadier: command error
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/**
 * Has no input or cursor, unlike Brigadier's exception.
 */
public class CommandSyntaxException extends Exception {
	private final CommandExceptionType type;
	private final Message message;

	public CommandSyntaxException(CommandExceptionType type, Message message) {
		this.type = type;
		this.message = message;
	}

	public Message getRawMessage() {
		return message;
	}

	public CommandExceptionType getType() {
		return type;
	}

	@Override
	public String getMessage() {
		return message.getString();
	}
}
