// Stand-in for Forge's OnDatapackSyncEvent: fired once the server's reloaded data is live (no player), or for a joining player.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class OnDatapackSyncEvent extends Event {
	private final ServerPlayer player;

	public OnDatapackSyncEvent(ServerPlayer player) {
		this.player = player;
	}

	public ServerPlayer getPlayer() {
		return player;
	}
}
