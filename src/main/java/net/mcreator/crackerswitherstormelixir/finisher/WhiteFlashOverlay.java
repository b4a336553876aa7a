/*
 * Draws a full-screen white flash over the GUI that fades in, holds, then fades out, timed in
 * client ticks. trigger sets the phase lengths and restarts the shared elapsed counter. The Ticker
 * advances the counter once per unpaused client tick and clears it after the last phase. The
 * overlay lambda reads the counter each frame through currentAlpha.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class WhiteFlashOverlay {

	private static int fadeInTicks = 0, holdTicks = 0, fadeOutTicks = 0;
	private static int elapsed = -1; // -1 = inactive

	/**
	 * Fade lengths are clamped to at least 1 because currentAlpha divides by them, and calling
	 * again mid-flash restarts from zero. Example: trigger(10, 20, 10) ramps up over ticks 0 to
	 * 10, holds until 30, then fades out until 40.
	 */
	public static void trigger(int fadeIn, int hold, int fadeOut) {
		fadeInTicks = Math.max(1, fadeIn);
		holdTicks = Math.max(0, hold);
		fadeOutTicks = Math.max(1, fadeOut);
		elapsed = 0;
	}

	public static void cancel() {
		elapsed = -1;
	}

	@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class Registration {

		@SubscribeEvent
		public static void registerOverlays(RegisterGuiOverlaysEvent event) {
			event.registerAbove(
					VanillaGuiOverlay.CHAT_PANEL.id(),
					"elixir_white_flash",
					(gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
							if (elapsed < 0)
								return;
							// Adding partialTick lets alpha move smoothly between the whole-tick
							// steps of elapsed.
							float a = currentAlpha(partialTick);
							if (a <= 0.001f)
								return;
							// Alpha goes into the top byte over white RGB; a = 0.5 gives 127 and
							// the colour 0x7FFFFFFF.
							int alpha = (int) (Math.min(1f, a) * 255f);
							RenderSystem.enableBlend();
							RenderSystem.defaultBlendFunc();
							guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, (alpha << 24) | 0x00FFFFFF);
							RenderSystem.disableBlend();
					});
		}
	}

	@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class Ticker {

		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			if (event.phase != TickEvent.Phase.END || elapsed < 0)
				return;
			if (Minecraft.m_91087_().m_91104_())
				return; // paused
			elapsed++;
			// With lengths 10, 20 and 10, the flash ends when elapsed reaches 41.
			if (elapsed > fadeInTicks + holdTicks + fadeOutTicks)
				elapsed = -1;
		}
	}

	private static float currentAlpha(float partialTicks) {
		float t = elapsed + partialTicks;

		if (t <= fadeInTicks)
			return t / fadeInTicks;

		if (t <= fadeInTicks + holdTicks)
			return 1f;

		float tt = t - fadeInTicks - holdTicks;

		return Math.max(0f, 1f - (tt / fadeOutTicks));
	}
}
