// Stand-in for Minecraft's Camera: at the player's eyes, looking where the player looks.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private final Vec3 position;
	public final float yRot, xRot;

	public Camera(Entity viewer) {
		position = new Vec3(viewer.m_20185_(), viewer.m_20188_(), viewer.m_20189_());
		yRot = viewer.m_146908_();
		xRot = viewer.m_146909_();
	}

	public Vec3 m_90583_() {
		return position;
	}
}
