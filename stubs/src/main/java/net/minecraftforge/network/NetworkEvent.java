// Stand-in for Forge's NetworkEvent: the context a message is handled in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		private final Executor thread;
		private final ServerPlayer sender;
		private boolean handled;

		public Context(Executor thread, ServerPlayer sender) {
			this.thread = thread;
			this.sender = sender;
		}

		/**
		 * This always queues the work on the executor, while Forge runs it at once when already on
		 * the receiving thread.
		 */
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			return CompletableFuture.runAsync(work, thread);
		}

		public ServerPlayer getSender() {
			return sender;
		}

		public void setPacketHandled(boolean handled) {
			this.handled = handled;
		}

		public boolean getPacketHandled() {
			return handled;
		}
	}
}
