package net.mcreator.crackerswitherstormelixir.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Bowels' fog: while {@link #inside} is set, the fog colour and distances are blended
 * towards a short purple fog, and Wither Storm sounds are muted. The blend moves gradually,
 * so the change does not snap.
 **/
@Mod.EventBusSubscriber(Dist.CLIENT)
public class BowelsAtmosphere {

	/** Whether the player is currently inside. */
	public static boolean inside;

	/** 0 = no fog override, 1 = full fog override. */
	private static float blend;

	/**
	 * Moves blend one 0.02 step towards the target and clamps it to land exactly on 0 or 1. A full
	 * fade in or out takes 50 calls.
	 */
	private static void advance() {
		float target = inside ? 1f : 0f;
		float step = 0.02f;
		if (blend < target)
			blend = Math.min(target, blend + step);
		else if (blend > target)
			blend = Math.max(target, blend - step);
	}

	@SubscribeEvent
	public static void fogColour(ViewportEvent.ComputeFogColor event) {
		// Only this handler advances the blend. fogDensity reuses whatever value the last colour
		// event left.
		advance();
		if (blend <= 0f)
			return;
		// This is a linear mix. With blend 0.5 and a current red of 0.6, red becomes 0.6 + (0.24 -
		// 0.6) * 0.5 = 0.42.
		event.setRed(event.getRed() + (0.24f - event.getRed()) * blend);
		event.setGreen(event.getGreen() + (0.05f - event.getGreen()) * blend);
		event.setBlue(event.getBlue() + (0.26f - event.getBlue()) * blend);
	}

	@SubscribeEvent
	public static void fogDensity(ViewportEvent.RenderFog event) {
		if (blend <= 0f)
			return;
		float near = 1f;
		float far = 13f;
		event.setNearPlaneDistance(event.getNearPlaneDistance() + (near - event.getNearPlaneDistance()) * blend);
		event.setFarPlaneDistance(event.getFarPlaneDistance() + (far - event.getFarPlaneDistance()) * blend);
		// Without cancelling, Forge ignores the changed near and far distances.
		event.setCanceled(true);
	}

	/**
	 * Mutes every sound in the {@code witherstormmod} namespace while inside.
	 **/
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void hushTheStorm(PlaySoundEvent event) {
		// Runs at highest priority, so the sound is removed before later listeners see it. A null
		// sound plays nothing.
		if (!inside || event.getSound() == null)
			return;
		ResourceLocation id = event.getSound().m_7904_();
		if (id != null && "witherstormmod".equals(id.m_135827_()))
			event.setSound(null);
	}

}
