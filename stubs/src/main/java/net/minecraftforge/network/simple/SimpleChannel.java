// Stand-in for Forge's SimpleChannel: encodes each message into a FriendlyByteBuf and decodes and handles it on the other side of this one process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
	public final Map<Integer, Message<?>> messages = new LinkedHashMap<>();

	public record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		messages.put(index, new Message<>(type, encoder, decoder, handler));
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		// Unlike Forge, nothing goes over a network: each listed player causes one handling of the
		// message on the local client's task list, with a null sender.
		for (ServerPlayer player : target.players())
			deliver(message, command -> Minecraft.m_91087_().tasks.add(command), null);
	}

	public <M> void sendToServer(M message) {
		// The sender is the server's first listed player, not the player whose connection sent the
		// message, as in Forge.
		deliver(message, ServerLifecycleHooks.getCurrentServer(), ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().get(0));
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, Executor thread, ServerPlayer sender) {
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		Map.Entry<Integer, Message<?>> sent = messages.entrySet().stream().filter(e -> e.getValue().type() == message.getClass()).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
		buffer.writeByte(sent.getKey());
		((Message<M>) sent.getValue()).encoder().accept(message, buffer);
		Message<Object> received = (Message<Object>) messages.get((int) buffer.readByte());
		NetworkEvent.Context context = new NetworkEvent.Context(thread, sender);
		received.handler().accept(received.decoder().apply(buffer), () -> context);
	}
}
