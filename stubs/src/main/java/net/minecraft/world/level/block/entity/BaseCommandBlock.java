// Stand-in for Minecraft's BaseCommandBlock: the command a command block holds.
package net.minecraft.world.level.block.entity;

public class BaseCommandBlock {
	private String command = "";

	public String m_45438_() {
		return command;
	}

	public void m_6590_(String command) {
		this.command = command;
	}
}
