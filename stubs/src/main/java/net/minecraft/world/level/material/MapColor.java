// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
	public static final MapColor f_283808_ = new MapColor(0), f_283889_ = new MapColor(0x7F3FB2);
	public final int f_283871_;

	private MapColor(int colour) {
		f_283871_ = colour;
	}
}
