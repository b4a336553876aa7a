/*
 * Draws a client-side burst of coloured rays at a world point for a set number of ticks. trigger
 * stores the origin and duration and sets elapsed to 0. The client tick hook advances elapsed
 * while Minecraft.m_91087_().m_91104_() is false, and the render hook draws at the AFTER_PARTICLES
 * stage while elapsed is non-negative. Ray count, length, width, spin and opacity all grow with
 * progress. A new trigger restarts a running burst, and cancel stops it at once.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DeathRayRenderer {

	private static double originX;
	private static double originY;
	private static double originZ;
	private static int totalTicks = 0;
	/**
	 * -1 means idle, and both hooks return early while it is negative.
	 */
	private static int elapsed = -1;

	public static void trigger(double x, double y, double z, int durationTicks) {
		originX = x;
		originY = y;
		originZ = z;
		// Clamping to at least 1 keeps the progress division below from dividing by zero; a
		// duration of 0 or less plays for one tick.
		totalTicks = Math.max(1, durationTicks);
		elapsed = 0;
	}

	public static void cancel() {
		elapsed = -1;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || elapsed < 0)
			return;
		if (Minecraft.m_91087_().m_91104_())
			return;
		elapsed++;
		// With totalTicks 20, frames are drawn with elapsed 0 through 20, and the tick after that
		// one sets it back to idle.
		if (elapsed > totalTicks)
			elapsed = -1;
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		if (elapsed < 0)
			return;
		Minecraft mc = Minecraft.m_91087_();
		Camera camera = event.getCamera();
		Vec3 cam = camera.m_90583_();
		float partial = event.getPartialTick();
		// Partial ticks smooth the motion between ticks, for example elapsed 10, partial 0.5 and
		// total 20 give 0.525, capped at 1.
		float progress = Math.min(1f, (elapsed + partial) / totalTicks);

		PoseStack pose = event.getPoseStack();
		pose.m_85836_();
		// The pose is relative to the camera, so the origin is shifted by the camera position to
		// stay fixed in the world.
		pose.m_85837_(originX - cam.f_82479_, originY - cam.f_82480_, originZ - cam.f_82481_);

		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
		// Grows from 8 rays 6 long at progress 0 to 20 rays 40 long at progress 1.
		int rays = 8 + (int) (progress * 12);
		float rayLength = 6f + progress * 34f;
		float spin = (elapsed + partial) * 2.5f;
		for (int i = 0; i < rays; i++) {
			pose.m_85836_();
			float yaw = 360f / rays * i + spin;
			// Spreads pitches over -70 to 69 without a pattern, for example i = 4 gives 148 % 140
			// = 8 and so -62.
			float pitch = -70f + (i * 37) % 140;
			pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
			pose.m_252781_(Axis.f_252529_.m_252977_(pitch));
			float w = 0.35f + progress * 0.5f;
			Matrix4f m = pose.m_85850_().m_252922_();
			int r = 190, g = 90, b = 255;
			// Opacity at the origin runs from 70 at the start to 200 at the end.
			int alpha = (int) (200 * (0.35f + 0.65f * progress));
			// one quad per ray, opaque at the origin and fading out at the tip
			consumer.m_252986_(m, 0f, 0f, 0f).m_6122_(r, g, b, alpha).m_5752_();
			consumer.m_252986_(m, -w, rayLength, -w).m_6122_(r, g, b, 0).m_5752_();
			consumer.m_252986_(m, w, rayLength, -w).m_6122_(r, g, b, 0).m_5752_();
			consumer.m_252986_(m, 0f, 0f, 0f).m_6122_(r, g, b, alpha).m_5752_();
			// Pops the per-ray push so the rotations do not add up across rays.
			pose.m_85849_();
		}
		// Uses the same RenderType as the buffer fetch above, so the two calls stay paired.
		buffers.m_109912_(RenderType.m_110502_());
		// Matches the push before the translate and leaves the caller's pose stack as it was.
		pose.m_85849_();
	}
}
