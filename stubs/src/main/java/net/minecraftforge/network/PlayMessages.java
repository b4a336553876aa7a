// Stand-in for Forge's PlayMessages: the spawn message of a mod entity, which the client turns into its own entity through the type's client factory.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class PlayMessages {
	public static class SpawnEntity implements Packet<ClientGamePacketListener> {
		private final Entity entity;

		public SpawnEntity(Entity entity) {
			this.entity = entity;
		}

		public Entity spawnOnClient() {
			return entity.m_6095_().spawnOnClient(this, entity.m_9236_());
		}
	}
}
