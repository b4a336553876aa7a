// Stand-in for Mojang's Brigadier: root node
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() {
		super("", null, s -> true);
	}
}
