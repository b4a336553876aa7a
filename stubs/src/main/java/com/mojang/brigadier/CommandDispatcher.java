// Stand-in for Mojang's Brigadier: command tree, parser and executor
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private static final DynamicCommandExceptionType ERROR = new DynamicCommandExceptionType(m -> new LiteralMessage("" + m));
	private final RootCommandNode<S> root = new RootCommandNode<>();
	private CommandSyntaxException failure;
	private int failedAt;
	private boolean leftover;

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		failure = null;
		failedAt = -1;
		leftover = false;
		Map<String, Object> args = new HashMap<>();
		Command<S> command = walk(root, input, 0, source, args);
		if (command != null)
			return command.run(new CommandContext<>(source, input, args));
		if (failure != null)
			throw failure;
		throw ERROR.create(leftover ? "Incorrect argument for command" : "Unknown or incomplete command");
	}

	private Command<S> walk(CommandNode<S> node, String input, int cursor, S source, Map<String, Object> args) {
		if (cursor >= input.length())
			return node.getCommand();
		if (node != root)
			cursor++;
		boolean matched = false;
		// Literals are tried first and, if a literal's branch fails, argument children are still
		// tried; the library tries only the matching literal when one matches.
		for (CommandNode<S> child : node.getChildren().stream().sorted(Comparator.comparing(c -> c instanceof ArgumentCommandNode)).toList()) {
			if (!child.canUse(source))
				continue;
			int end = cursor + child.getName().length();
			if (child instanceof ArgumentCommandNode<S, ?> arg) {
				try {
					StringReader reader = new StringReader(input);
					reader.setCursor(cursor);
					Object value = arg.getType().parse(reader);
					if (reader.canRead() && reader.peek() != ' ')
						throw ERROR.create("Expected whitespace to end one argument, but found trailing data");
					args.put(arg.getName(), value);
					end = reader.getCursor();
				} catch (CommandSyntaxException e) {
					if (cursor > failedAt) {
						failure = e;
						failedAt = cursor;
					}
					continue;
				}
			} else if (!(input + " ").startsWith(child.getName() + " ", cursor))
				continue;
			matched = true;
			Command<S> command = walk(child, input, end, source, args);
			if (command != null)
				return command;
			if (child instanceof ArgumentCommandNode)
				args.remove(child.getName());
		}
		if (!matched && node != root)
			leftover = true;
		return null;
	}
}
