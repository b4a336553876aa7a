// Stand-in for Forge's ForgeGui: the HUD the overlays belong to.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
