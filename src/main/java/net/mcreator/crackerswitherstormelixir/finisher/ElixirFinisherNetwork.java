/*
 * One Forge channel carries three server-to-client messages: a bowels inside flag, a death-ray
 * trigger and a white flash. Server code calls sendBowels, sendRays or sendFlash. Each message
 * writes its fields in a fixed order in encode, and its buffer constructor reads them back in the
 * same order. handle queues work on the client main thread that passes the values to client-side
 * static state. The messages are registered once during common setup on the mod event bus, before
 * any send can be decoded.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import java.util.function.Supplier;

import net.mcreator.crackerswitherstormelixir.client.BowelsAtmosphere;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ElixirFinisherNetwork {

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both accept checks compare against the same string, so a client and server with different
	 * protocol strings refuse each other.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("crackers_wither_storm_elixir", "finisher"),
			() -> PROTOCOL_VERSION,
			version -> PROTOCOL_VERSION.equals(version),
			version -> PROTOCOL_VERSION.equals(version));

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		// Work is deferred through enqueueWork. The ids 0, 1 and 2 must be unique and must match
		// on both sides, so renumbering one side alone breaks decoding.
		event.enqueueWork(() -> {
			CHANNEL.registerMessage(0, WhiteFlashMessage.class, WhiteFlashMessage::encode, WhiteFlashMessage::new, WhiteFlashMessage::handle);
			CHANNEL.registerMessage(1, DeathRayMessage.class, DeathRayMessage::encode, DeathRayMessage::new, DeathRayMessage::handle);
			CHANNEL.registerMessage(2, BowelsMessage.class, BowelsMessage::encode, BowelsMessage::new, BowelsMessage::handle);
		});
	}

	public static void sendBowels(ServerPlayer player, boolean inside) {
		// Targets just this player, since the flag describes only where they stand.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new BowelsMessage(inside));
	}

	public static class BowelsMessage {
		private final boolean inside;

		public BowelsMessage(boolean inside) {
			this.inside = inside;
		}

		/**
		 * Reads the single boolean that encode writes.
		 */
		public BowelsMessage(FriendlyByteBuf buffer) {
			this.inside = buffer.readBoolean();
		}

		public static void encode(BowelsMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.inside);
		}

		public static void handle(BowelsMessage message, Supplier<NetworkEvent.Context> context) {
			// Queued work runs on the main thread rather than the network thread. The client-only
			// BowelsAtmosphere reference sits inside the DistExecutor client branch, so other
			// dists do not run it.
			context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BowelsAtmosphere.inside = message.inside));
			// Marks the packet as handled; the actual change happens later in the queued task.
			context.get().setPacketHandled(true);
		}
	}

	public static void sendFlash(ServerLevel level, double x, double y, double z, int fadeIn, int hold, int fadeOut) {
		ResourceKey<Level> dimension = level.m_46472_();
		// Reaches players within 384 blocks of the point in the same dimension as level.
		CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, 384.0, dimension)), new WhiteFlashMessage(fadeIn, hold, fadeOut));
	}

	public static void sendRays(ServerLevel level, double x, double y, double z, int durationTicks) {
		ResourceKey<Level> dimension = level.m_46472_();
		// The point is both the target centre and part of the message, so clients draw the rays
		// where the server asked.
		CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, 384.0, dimension)), new DeathRayMessage(x, y, z, durationTicks));
	}

	public static class DeathRayMessage {
		private final double x;
		private final double y;
		private final double z;
		private final int durationTicks;

		public DeathRayMessage(double x, double y, double z, int durationTicks) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.durationTicks = durationTicks;
		}

		/**
		 * Three doubles then an int, 28 bytes in total, in encode's order.
		 */
		public DeathRayMessage(FriendlyByteBuf buffer) {
			this.x = buffer.readDouble();
			this.y = buffer.readDouble();
			this.z = buffer.readDouble();
			this.durationTicks = buffer.readInt();
		}

		public static void encode(DeathRayMessage message, FriendlyByteBuf buffer) {
			buffer.writeDouble(message.x);
			buffer.writeDouble(message.y);
			buffer.writeDouble(message.z);
			buffer.writeInt(message.durationTicks);
		}

		public static void handle(DeathRayMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Calls DeathRayRenderer.trigger, which restarts any burst already playing.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DeathRayRenderer.trigger(message.x, message.y, message.z, message.durationTicks)));
			context.setPacketHandled(true);
		}
	}

	public static class WhiteFlashMessage {
		private final int fadeInTicks;
		private final int holdTicks;
		private final int fadeOutTicks;

		public WhiteFlashMessage(int fadeInTicks, int holdTicks, int fadeOutTicks) {
			this.fadeInTicks = fadeInTicks;
			this.holdTicks = holdTicks;
			this.fadeOutTicks = fadeOutTicks;
		}

		/**
		 * The order fade-in, hold, fade-out must match encode, since all three are plain ints and
		 * a swap would go unnoticed.
		 */
		public WhiteFlashMessage(FriendlyByteBuf buffer) {
			this.fadeInTicks = buffer.readInt();
			this.holdTicks = buffer.readInt();
			this.fadeOutTicks = buffer.readInt();
		}

		public static void encode(WhiteFlashMessage message, FriendlyByteBuf buffer) {
			buffer.writeInt(message.fadeInTicks);
			buffer.writeInt(message.holdTicks);
			buffer.writeInt(message.fadeOutTicks);
		}

		public static void handle(WhiteFlashMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Passes the three durations unchanged to WhiteFlashOverlay.trigger on the client.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> WhiteFlashOverlay.trigger(message.fadeInTicks, message.holdTicks, message.fadeOutTicks)));
			context.setPacketHandled(true);
		}
	}
}
