// Stand-in for Minecraft's LevelLightEngine: counts block changes whose light is not yet updated; the level runs the updates each tick.
package net.minecraft.world.level.lighting;

public class LevelLightEngine {
	private int pending;

	/**
	 * Only counts; no light is computed.
	 */
	public void m_7174_() {
		pending++;
	}

	public boolean m_75808_() {
		return pending > 0;
	}

	public int m_9323_() {
		int done = pending;
		pending = 0;
		return done;
	}
}
