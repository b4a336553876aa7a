// Stand-in for Forge's RenderLevelStageEvent: fired at a stage of drawing the level.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
	private final Stage stage;
	private final Camera camera;
	private final float partialTick;
	private final PoseStack poseStack;

	public RenderLevelStageEvent(Stage stage, Camera camera, float partialTick, PoseStack poseStack) {
		this.stage = stage;
		this.camera = camera;
		this.partialTick = partialTick;
		this.poseStack = poseStack;
	}

	public Stage getStage() {
		return stage;
	}

	public Camera getCamera() {
		return camera;
	}

	public float getPartialTick() {
		return partialTick;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	/**
	 * Only one stage exists here; Forge's Stage is a class holding many stages.
	 */
	public enum Stage {
		AFTER_PARTICLES
	}
}
