/*
 * Loads voxel shapes from text resources on the classpath and tells whether normalized coordinates
 * land on solid or shell cells. load reads a width, height and depth header and then marks each
 * '#' as hull. solidify fills gaps enclosed on all three axes, and the constructor carves out a
 * shell of the given thickness. Cells are stored flat at (y * depth + z) * width + x in both
 * tables. A missing or unreadable resource gives an empty shape, where isLoaded is false and every
 * sample is false. The two shared shapes load once, when the class is first used.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.mcreator.crackerswitherstormelixir.CrackersWitherStormElixirMod;

public final class StormShape {

	public static final StormShape BODY = load("/shapes/storm_body.txt", 3);
	public static final StormShape SEGMENT = load("/shapes/storm_segment.txt", 2);

	private final int shellThickness;
	private final int width;
	private final int height;
	private final int depth;
	private final boolean[] solid;
	/**
	 * Holds solid cells within shellThickness of empty space or the grid edge; it is always a
	 * subset of solid.
	 */
	private final boolean[] shell;

	private StormShape(int width, int height, int depth, boolean[] solid, int shellThickness) {
		this.shellThickness = shellThickness;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.solid = solid;
		// An empty shape skips carving and shares the empty array as its shell.
		this.shell = solid.length == 0 ? solid : carveShell(solid, width, height, depth, shellThickness);
	}

	// keeps only the solid cells within the given distance of the outside
	private static boolean[] carveShell(boolean[] solid, int width, int height, int depth, int thickness) {
		boolean[] out = new boolean[solid.length];
		for (int y = 0; y < height; y++)
			for (int z = 0; z < depth; z++)
				for (int x = 0; x < width; x++) {
					// For width 4 and depth 3, the cell x 1, y 2, z 0 sits at (2 * 3 + 0) * 4 + 1
					// = 25.
					int index = (y * depth + z) * width + x;
					if (solid[index] && nearOutside(solid, width, height, depth, x, y, z, thickness))
						out[index] = true;
				}
		return out;
	}

	/**
	 * Scans the cube of side 2 * thickness + 1 around the cell, so thickness 2 checks 125 cells.
	 * Any neighbour off the grid or empty makes the cell part of the shell.
	 */
	private static boolean nearOutside(boolean[] solid, int width, int height, int depth, int x, int y, int z, int thickness) {
		for (int dy = -thickness; dy <= thickness; dy++)
			for (int dz = -thickness; dz <= thickness; dz++)
				for (int dx = -thickness; dx <= thickness; dx++) {
					int cx = x + dx, cy = y + dy, cz = z + dz;
					if (cx < 0 || cx >= width || cy < 0 || cy >= height || cz < 0 || cz >= depth)
						return true;
					if (!solid[(cy * depth + cz) * width + cx])
						return true;
				}
		return false;
	}

	public double spanX(int worldWidth) {
		// Gives grid cells per world block and never less than 1, for example width 120 over 40
		// gives 3.0 while over 200 gives 1.0. A non-positive size gives 1.
		return worldWidth <= 0 ? 1.0 : Math.max(1.0, (double) width / worldWidth);
	}

	public double spanY(int worldHeight) {
		return worldHeight <= 0 ? 1.0 : Math.max(1.0, (double) height / worldHeight);
	}

	public double spanZ(int worldDepth) {
		return worldDepth <= 0 ? 1.0 : Math.max(1.0, (double) depth / worldDepth);
	}

	public boolean isLoaded() {
		return this.solid != null && this.solid.length > 0;
	}

	public boolean sample(double fx, double fy, double fz) {
		return sample(fx, fy, fz, false);
	}

	public boolean sample(double fx, double fy, double fz, boolean skinOnly) {
		return sample(fx, fy, fz, skinOnly, 1.0, 1.0, 1.0);
	}

	// fx and fz range over -1..1, fy over 0..1
	public boolean sample(double fx, double fy, double fz, boolean skinOnly, double spanX, double spanY, double spanZ) {
		if (!isLoaded())
			return false;
		// Maps -1 to cell 0 and 1 to cell width - 1, so with width 101 and fx 0 the centre is 50.
		double cx = (fx * 0.5 + 0.5) * (this.width - 1);
		double cy = fy * (this.height - 1);
		double cz = (fz * 0.5 + 0.5) * (this.depth - 1);
		// The window spans the given size around the centre, so span 3 at centre 50 covers cells
		// 48 to 52. The loops clip it to the grid, and any marked cell in it returns true.
		int x0 = (int) Math.floor(cx - spanX * 0.5), x1 = (int) Math.ceil(cx + spanX * 0.5);
		int y0 = (int) Math.floor(cy - spanY * 0.5), y1 = (int) Math.ceil(cy + spanY * 0.5);
		int z0 = (int) Math.floor(cz - spanZ * 0.5), z1 = (int) Math.ceil(cz + spanZ * 0.5);
		boolean[] table = skinOnly ? this.shell : this.solid;
		for (int gy = Math.max(0, y0); gy <= Math.min(this.height - 1, y1); gy++)
			for (int gz = Math.max(0, z0); gz <= Math.min(this.depth - 1, z1); gz++)
				for (int gx = Math.max(0, x0); gx <= Math.min(this.width - 1, x1); gx++)
					if (table[(gy * this.depth + gz) * this.width + gx])
						return true;
		return false;
	}

	public boolean isHollow(double fx, double fy, double fz) {
		// True only where the window hits solid cells but no shell cells, that is, interior deeper
		// than shellThickness.
		return sample(fx, fy, fz, false) && !sample(fx, fy, fz, true);
	}

	private static StormShape load(String path, int shellThickness) {
		// The leading slash resolves the path from the classpath root.
		try (InputStream stream = StormShape.class.getResourceAsStream(path)) {
			if (stream == null) {
				CrackersWitherStormElixirMod.LOGGER.error("Missing storm shape " + path);
				return new StormShape(0, 0, 0, new boolean[0], shellThickness);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
			// The header is three integers split on single spaces. A missing header throws and
			// falls into the catch, which returns the empty shape.
			String[] header = reader.readLine().trim().split(" ");
			int width = Integer.parseInt(header[0]);
			int height = Integer.parseInt(header[1]);
			int depth = Integer.parseInt(header[2]);
			boolean[] hull = new boolean[width * height * depth];
			for (int y = 0; y < height; y++)
				for (int z = 0; z < depth; z++) {
					// Rows run by layer y, then row z, each row giving x from left to right. Short
					// rows leave their missing cells empty, and running out of lines leaves the
					// rest of the grid empty.
					String line = reader.readLine();
					if (line == null)
						break;
					for (int x = 0; x < width && x < line.length(); x++)
						hull[(y * depth + z) * width + x] = line.charAt(x) == '#';
				}
			return new StormShape(width, height, depth, solidify(hull, width, height, depth), shellThickness);
		} catch (Throwable failure) {
			// Catches anything from reading or parsing and logs it, and the shape then stays
			// unloaded instead of failing class setup.
			CrackersWitherStormElixirMod.LOGGER.error("Could not read storm shape " + path, failure);
			return new StormShape(0, 0, 0, new boolean[0], shellThickness);
		}
	}

	// fills every empty cell that has hull on both sides along all three axes
	private static boolean[] solidify(boolean[] hull, int width, int height, int depth) {
		// Tests read the original hull rather than out, so cells filled in this pass never count
		// as hull for later cells.
		boolean[] out = hull.clone();
		for (int y = 0; y < height; y++)
			for (int z = 0; z < depth; z++)
				for (int x = 0; x < width; x++) {
					int index = (y * depth + z) * width + x;
					if (out[index])
						continue;
					// All three axes must be bounded, so a gap open along any one axis stays
					// empty.
					if (between(hull, width, height, depth, x, y, z, 1, 0, 0) && between(hull, width, height, depth, x, y, z, 0, 1, 0) && between(hull, width, height, depth, x, y, z, 0, 0, 1))
						out[index] = true;
				}
		return out;
	}

	/**
	 * Walks backward along (sx, sy, sz) to the first hull cell, then forward. With sx 1, an empty
	 * cell at x 5 between hull at x 2 and x 9 is enclosed, and if either walk leaves the grid
	 * first it is not.
	 */
	private static boolean between(boolean[] hull, int width, int height, int depth, int x, int y, int z, int sx, int sy, int sz) {
		boolean before = false;
		int cx = x - sx, cy = y - sy, cz = z - sz;
		while (cx >= 0 && cy >= 0 && cz >= 0) {
			if (hull[(cy * depth + cz) * width + cx]) {
				before = true;
				break;
			}
			// A zero step would never move, so this stops the walk after one check.
			if (sx == 0 && sy == 0 && sz == 0)
				break;
			cx -= sx;
			cy -= sy;
			cz -= sz;
		}
		if (!before)
			return false;
		int cx1 = x + sx, cy1 = y + sy, cz1 = z + sz;
		while (cx1 < width && cy1 < height && cz1 < depth) {
			if (hull[(cy1 * depth + cz1) * width + cx1])
				return true;
			cx1 += sx;
			cy1 += sy;
			cz1 += sz;
		}
		return false;
	}
}
