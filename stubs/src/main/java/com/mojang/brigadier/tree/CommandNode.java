// Stand-in for Mojang's Brigadier: command tree node
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final String name;
	private final Predicate<S> requirement;
	private Command<S> command;

	protected CommandNode(String name, Command<S> command, Predicate<S> requirement) {
		this.name = name;
		this.command = command;
		this.requirement = requirement;
	}

	public String getName() {
		return name;
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public Command<S> getCommand() {
		return command;
	}

	public Predicate<S> getRequirement() {
		return requirement;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	/**
	 * Unlike Brigadier, adding a root node as a child is not refused with
	 * UnsupportedOperationException.
	 */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> old = children.putIfAbsent(node.name, node);
		if (old == null)
			return;
		if (node.command != null)
			old.command = node.command;
		node.children.values().forEach(old::addChild);
	}
}
