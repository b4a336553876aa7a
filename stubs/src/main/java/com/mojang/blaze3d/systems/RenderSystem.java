// Stand-in for Blaze3D's RenderSystem: here only the blend switch, which the recorded fills note.
package com.mojang.blaze3d.systems;

public class RenderSystem {
	public static boolean blend;

	public static void enableBlend() {
		blend = true;
	}

	/**
	 * Does nothing in this stub, unlike RenderSystem, which sets the usual alpha blend function.
	 */
	public static void defaultBlendFunc() {
	}

	public static void disableBlend() {
		blend = false;
	}
}
