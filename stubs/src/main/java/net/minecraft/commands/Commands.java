// Stand-in for Minecraft's Commands: the server's command dispatcher; vanilla commands are not rebuilt, so a line with no node is printed as what the host was asked to run, and counted as run.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		// Only a bare locate literal, with no command or arguments, unlike Minecraft's full
		// vanilla set; a line starting with it reaches the dispatcher instead of the print, and
		// its syntax error comes back to the source.
		dispatcher.register(m_82127_("locate"));
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
	}

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> m_82094_() {
		return dispatcher;
	}

	public int m_230957_(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		CommandNode<CommandSourceStack> root = dispatcher.getRoot().getChild(line.split(" ", 2)[0]);
		if (root == null) {
			Main.print("[server] /" + line);
			return 1;
		}
		try {
			return dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getMessage()));
			return 0;
		}
	}

	/**
	 * Unlike Minecraft, which sends the player a packet holding the usable command tree, this only
	 * stores the space-joined paths of usable nodes that can run.
	 */
	public void m_82095_(ServerPlayer player) {
		List<String> known = new ArrayList<>();
		collect(dispatcher.getRoot(), "", player.m_20203_(), known);
		player.knownCommands = known;
	}

	private static void collect(CommandNode<CommandSourceStack> node, String path, CommandSourceStack source, List<String> known) {
		for (CommandNode<CommandSourceStack> child : node.getChildren())
			if (child.canUse(source)) {
				if (child.getCommand() != null)
					known.add(path + child.getName());
				collect(child, path + child.getName() + " ", source, known);
			}
	}
}
