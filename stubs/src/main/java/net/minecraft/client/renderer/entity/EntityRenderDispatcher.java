// Stand-in for Minecraft's EntityRenderDispatcher: knows the camera.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
	public Camera camera;

	public Quaternionf m_253208_() {
		return new Quaternionf().rotationYXZ((float) Math.toRadians(-camera.yRot), (float) Math.toRadians(camera.xRot), 0F);
	}
}
