// Stand-in for Forge's ViewportEvent: lets mods change the fog colour and distances.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
	private final Camera camera;

	public ViewportEvent(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public static class ComputeFogColor extends ViewportEvent {
		private float red, green, blue;

		public ComputeFogColor(Camera camera, float red, float green, float blue) {
			super(camera);
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public float getRed() {
			return red;
		}

		public void setRed(float red) {
			this.red = red;
		}

		public float getGreen() {
			return green;
		}

		public void setGreen(float green) {
			this.green = green;
		}

		public float getBlue() {
			return blue;
		}

		public void setBlue(float blue) {
			this.blue = blue;
		}
	}

	public static class RenderFog extends ViewportEvent {
		private float near, far;

		public RenderFog(Camera camera, float near, float far) {
			super(camera);
			this.near = near;
			this.far = far;
		}

		public float getNearPlaneDistance() {
			return near;
		}

		public void setNearPlaneDistance(float near) {
			this.near = near;
		}

		public float getFarPlaneDistance() {
			return far;
		}

		public void setFarPlaneDistance(float far) {
			this.far = far;
		}
	}
}
