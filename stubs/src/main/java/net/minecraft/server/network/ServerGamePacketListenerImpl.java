// Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection; packets go to the client of this process.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
	public void m_9829_(Packet<?> packet) {
		Minecraft.m_91087_().receive(packet);
	}
}
