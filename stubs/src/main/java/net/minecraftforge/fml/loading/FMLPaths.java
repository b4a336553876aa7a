// Stand-in for Forge's FMLPaths: the game and config directories.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR, CONFIGDIR;

	public static Path gameDir = Path.of("run");

	public Path get() {
		return this == GAMEDIR ? gameDir : gameDir.resolve("config");
	}
}
