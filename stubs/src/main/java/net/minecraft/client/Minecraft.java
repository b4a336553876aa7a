// Stand-in for the Minecraft client: ticks with the server, draws each tick's frame into a record instead of a window, and shows screens as text.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.PlayMessages;

public class Minecraft {
	/**
	 * Fixed screen size; the real client's scaled size follows its window.
	 */
	public static final int WIDTH = 427, HEIGHT = 240;
	private static final Minecraft INSTANCE = new Minecraft();
	public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public final Font font = new Font();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
	private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
	private final List<String> heard = new ArrayList<>(), spawned = new ArrayList<>();
	public List<IGuiOverlay> overlays = List.of();
	public Screen f_91080_;
	public Frame frame = new Frame();
	private int chunksReceived;
	public int particlesSeen;

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public boolean m_91104_() {
		return f_91080_ != null && f_91080_.m_7043_();
	}

	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	public BlockRenderDispatcher m_91289_() {
		return blockRenderer;
	}

	public RenderBuffers m_91269_() {
		return renderBuffers;
	}

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	public void setRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.entityProviders().forEach((type, provider) -> entityRenderers.put(type, ((EntityRendererProvider<?>) provider).m_174009_(new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer))));
		event.blockEntityProviders().forEach((type, provider) -> blockEntityRenderers.put(type, ((BlockEntityRendererProvider<?>) provider).m_173570_(new BlockEntityRendererProvider.Context())));
	}

	public void m_91152_(Screen screen) {
		f_91080_ = screen;
		if (screen == null)
			return;
		screen.m_6575_(this, WIDTH, HEIGHT);
		List<String> drawn = new ArrayList<>();
		screen.m_88315_(new GuiGraphics(drawn), 0, 0, 0F);
		drawn.stream().filter(s -> !s.startsWith("fill ")).forEach(s -> Main.print("[screen] " + s));
	}

	public void input(String typed, String key) {
		if (f_91080_ == null)
			throw new IllegalStateException("no screen is open");
		if (typed != null)
			typed.chars().forEach(c -> f_91080_.m_5534_((char) c, 0));
		else
			f_91080_.m_7933_(key.equals("enter") ? 257 : key.equals("escape") ? 256 : key.equals("backspace") ? 259 : -1, 0, 0);
	}

	public void receive(Packet<?> packet) {
		if (packet instanceof ClientboundLevelChunkWithLightPacket)
			chunksReceived++;
		if (packet instanceof PlayMessages.SpawnEntity spawn) {
			Entity copy = spawn.spawnOnClient();
			if (copy != null)
				remember(spawned, copy.getClass().getSimpleName());
		}
	}

	public void hear(SoundEvent sound, double x, double y, double z) {
		PlaySoundEvent event = new PlaySoundEvent(new SimpleSoundInstance(sound.m_11660_(), x, y, z));
		MinecraftForge.EVENT_BUS.post(event);
		if (event.getSound() != null)
			remember(heard, event.getSound().m_7904_().toString());
	}

	private static void remember(List<String> last, String entry) {
		last.add(entry);
		if (last.size() > 12)
			last.remove(0);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null;)
			task.run();
		// Both phases are posted back to back with no game tick between them, unlike the real
		// client.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		frame = new Frame();
		// The frame is seen from the server's first player, where the real client uses its own
		// player.
		ServerPlayer player = Main.server.m_6846_().m_11314_().get(0);
		Camera camera = new Camera(player);
		entityRenderDispatcher.camera = camera;
		MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
		// Only this one stage is posted, once, where the real client posts every stage each frame.
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, camera, 0F, new PoseStack()));
		// Fixed starting fog colour and distances, where the real client works them out from the
		// sky, biome and render distance.
		ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(camera, 0.7F, 0.8F, 1.0F);
		MinecraftForge.EVENT_BUS.post(colour);
		ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(camera, 172.8F, 192F);
		boolean kept = MinecraftForge.EVENT_BUS.post(fog);
		frame.fog = String.format(java.util.Locale.ROOT, "colour %.3f %.3f %.3f, near %.1f, far %.1f", colour.getRed(), colour.getGreen(), colour.getBlue(), kept ? fog.getNearPlaneDistance() : 172.8F,
				kept ? fog.getFarPlaneDistance() : 192F);
		AABB near = player.m_20191_().m_82400_(64);
		// Entities within 64 blocks are drawn with no frustum culling, a fixed light value and
		// zero partial tick.
		for (Entity entity : player.m_284548_().m_45933_(player, near)) {
			EntityRenderer renderer = entityRenderers.get(entity.m_6095_());
			if (renderer != null) {
				renderer.m_7392_(entity, entity.m_146908_(), 0F, new PoseStack(), buffers, 0xF000F0);
				frame.drawn.add(entity.m_6095_().getId() + " by " + renderer.getClass().getSimpleName());
			}
		}
		// Block entities come from a fixed 9 by 9 chunk square around the player, not from the
		// render distance.
		for (int cx = -4; cx <= 4; cx++)
			for (int cz = -4; cz <= 4; cz++) {
				LevelChunk chunk = player.m_284548_().m_6325_((player.m_20183_().m_123341_() >> 4) + cx, (player.m_20183_().m_123343_() >> 4) + cz);
				for (BlockEntity tile : chunk.m_62954_().values()) {
					BlockEntityRenderer renderer = blockEntityRenderers.get(tile.m_58903_());
					if (renderer != null) {
						renderer.m_6922_(tile, 0F, new PoseStack(), buffers, 0xF000F0, 0);
						frame.drawn.add(tile.m_58900_() + " at " + tile.m_58899_() + " by " + renderer.getClass().getSimpleName());
					}
				}
			}
		buffers.m_109911_();
		GuiGraphics gui = new GuiGraphics(frame.gui);
		for (IGuiOverlay overlay : overlays)
			overlay.render(null, gui, 0F, WIDTH, HEIGHT);
		if (f_91080_ != null)
			f_91080_.m_88315_(gui, 0, 0, 0F);
		frame.chunks = chunksReceived;
		frame.particles = particlesSeen;
		frame.heard = List.copyOf(heard);
		frame.spawned = List.copyOf(spawned);
	}

	public static class Frame {
		public final List<String> gui = new ArrayList<>(), drawn = new ArrayList<>();
		public final Map<String, Integer> quads = new HashMap<>();
		public List<String> heard = List.of(), spawned = List.of();
		public String fog = "";
		public int particles, chunks;

		public void print() {
			gui.forEach(line -> Main.print("gui " + line));
			quads.forEach((type, count) -> Main.print("quads " + type + " " + count));
			Main.print("fog " + fog);
			drawn.forEach(line -> Main.print("drew " + line));
			Main.print("sounds heard " + heard);
			Main.print("particles seen " + particles + ", chunks received " + chunks + ", entities spawned on the client " + spawned);
		}
	}
}
