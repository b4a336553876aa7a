// Stand-in for Minecraft's ServerPlayer: the player as the server sees it; what it is sent reaches the client in the same process.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
	private final MinecraftServer server;
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	public List<String> knownCommands = List.of();

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.server = server;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	@Override
	public MinecraftServer m_20194_() {
		return server;
	}

	public PlayerAdvancements m_8960_() {
		return advancements;
	}

	/**
	 * Always gives permission level 4, unlike Minecraft, which uses the player's own level from
	 * the server.
	 */
	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(server, m_284548_(), m_20182_(), this, 4, false);
	}

	@Override
	public void m_5661_(Component message, boolean actionBar) {
		Main.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
	}

	public void hear(SoundEvent sound, double x, double y, double z) {
		Minecraft.m_91087_().hear(sound, x, y, z);
	}

	public void seeParticles(ParticleOptions particle, int count) {
		Minecraft.m_91087_().particlesSeen += count;
	}
}
