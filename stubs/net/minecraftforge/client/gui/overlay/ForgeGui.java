// Stand-in for the host: Forge 47.
package net.minecraftforge.client.gui.overlay;

/** The in-game HUD that overlays are drawn on. */
public class ForgeGui {
}
