/*
 * Sets up a versioned channel that carries two messages for a command-block menu. The server calls
 * openFor to send a block position to one player, and that client then opens the screen on its
 * main thread. submit sends the position and a command string back, and the server runs the
 * command for the sender only when the sender is within range of that block. register must run
 * before any message is sent, and both sides must use the same ids.
 */
package net.mcreator.crackerswitherstormelixir.network;

import java.util.function.Supplier;

import net.mcreator.crackerswitherstormelixir.client.SurvivalCommandBlockScreen;
import net.mcreator.crackerswitherstormelixir.procedures.CommandBlockChatListenerProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Networking für das Survival-Command-Block-Menü. Public static-API.
 */
public final class SurvivalCommandBlockNetwork {
	private static final String PROTOCOL = "1";
	/**
	 * Each side checks the peer's protocol string against PROTOCOL, so changing it makes older
	 * peers fail the check.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("crackers_wither_storm_elixir", "survival_command_block"),
			() -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

	private SurvivalCommandBlockNetwork() {}

	public static void register() {
		// The discriminators 0 and 1 identify each message type on the wire and must match on
		// client and server.
		CHANNEL.registerMessage(0, OpenScreenMessage.class, OpenScreenMessage::encode, OpenScreenMessage::decode, OpenScreenMessage::handle);
		CHANNEL.registerMessage(1, SubmitMessage.class, SubmitMessage::encode, SubmitMessage::decode, SubmitMessage::handle);
	}

	public static void openFor(ServerPlayer player, BlockPos pos) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenScreenMessage(pos));
	}

	public static class OpenScreenMessage {
		private final BlockPos pos;

		public OpenScreenMessage(BlockPos pos) { this.pos = pos; }

		public BlockPos getPos() { return pos; }

		public static void encode(OpenScreenMessage m, FriendlyByteBuf buf) { buf.m_130064_(m.pos); }
		public static OpenScreenMessage decode(FriendlyByteBuf buf) { return new OpenScreenMessage(buf.m_130135_()); }

		public static void handle(OpenScreenMessage m, Supplier<NetworkEvent.Context> ctx) {
			// The screen is opened only on the client distribution, and the work is queued so that
			// it runs on the main thread and not in the network handler.
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> SurvivalCommandBlockScreen.open(m.getPos())));
			ctx.get().setPacketHandled(true);
		}
	}

	public static class SubmitMessage {
		private final BlockPos pos;
		private final String command;

		public SubmitMessage(BlockPos pos, String command) {
			this.pos = pos;
			this.command = command;
		}

		public static void encode(SubmitMessage m, FriendlyByteBuf buf) {
			buf.m_130064_(m.pos);
			// The same 256 length limit is passed to both the write and the read, so the two
			// values must stay equal.
			buf.m_130072_(m.command, 256);
		}

		public static SubmitMessage decode(FriendlyByteBuf buf) {
			return new SubmitMessage(buf.m_130135_(), buf.m_130136_(256));
		}

		public static void handle(SubmitMessage m, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				ServerPlayer sender = ctx.get().getSender();
				// A null sender means the packet did not come from a player connection, so it is
				// dropped.
				if (sender == null) return;
				// The distance is measured to the block centre by adding 0.5 to each coordinate,
				// so for pos (10, 64, -3) it uses (10.5, 64.5, -2.5). A result above 64 drops the
				// submission without any reply.
				if (sender.m_20275_(m.pos.m_123341_() + 0.5, m.pos.m_123342_() + 0.5, m.pos.m_123343_() + 0.5) > 64) return;
				CommandBlockChatListenerProcedure.runMenuCommand(sender, m.command);
			});
			// The packet is marked handled at once, and the queued check and command run later on
			// the server thread.
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * The server's range check uses this position, so passing a pos other than the one the screen
	 * was opened for can cause the command to be dropped.
	 */
	public static void submit(BlockPos pos, String command) {
		CHANNEL.sendToServer(new SubmitMessage(pos, command));
	}
}
