// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(Component.m_237113_("A player is required to run this command here"));
	private final MinecraftServer server;
	private final ServerLevel level;
	private final Vec3 position;
	private final Entity entity;
	private final int permission;
	private final boolean silent;

	public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Entity entity, int permission, boolean silent) {
		this.server = server;
		this.level = level;
		this.position = position;
		this.entity = entity;
		this.permission = permission;
		this.silent = silent;
	}

	public boolean m_6761_(int level) {
		return permission >= level;
	}

	public ServerLevel m_81372_() {
		return level;
	}

	public Vec3 m_81371_() {
		return position;
	}

	public Entity m_81373_() {
		return entity;
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw NOT_PLAYER.create();
	}

	/**
	 * allowLogging is ignored; Minecraft also relays logged feedback to operators.
	 */
	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		if (!silent && entity instanceof ServerPlayer player)
			player.m_5661_(message.get(), false);
	}

	/**
	 * Unlike Minecraft, which styles failures red, this sends the plain message down the success
	 * path, so a silent source gets nothing.
	 */
	public void m_81352_(Component message) {
		m_288197_(() -> message, false);
	}

	public CommandSourceStack m_81325_(int permission) {
		return new CommandSourceStack(server, level, position, entity, permission, silent);
	}

	public CommandSourceStack m_81348_(Vec3 position) {
		return new CommandSourceStack(server, level, position, entity, permission, silent);
	}

	public CommandSourceStack m_81324_() {
		return new CommandSourceStack(server, level, position, entity, permission, true);
	}
}
