package vn.renmemex.client.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import vn.renmemex.RenmeMexMod;
import vn.renmemex.client.VNClientState;

/**
 * Renders boss HP bars at the top of the screen using the bar/progress PNGs.
 * Slice math: progress PNG is 256x32. The bar PNG is the frame.
 */
public final class VNBossBarOverlay {

    private VNBossBarOverlay() {}

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, width, height) -> {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn when no bars are tracked or when m_91288_() is null.
        if (VNClientState.BARS.isEmpty() || mc.m_91288_() == null) return;

        int barW = 182;
        int barH = 25;
        int x = (width - barW) / 2;
        int y = 20;
        int idx = 0;
        for (VNClientState.ClientBar bar : VNClientState.BARS.values()) {
            // Bars stack downward 27 px apart (25 px bar plus 2 px gap), and each name sits 11 px
            // above its bar's top edge.
            int yy = y + idx * (barH + 2);
            // Name above
            graphics.m_280653_(mc.f_91062_, bar.name, width / 2, yy - 11, 0xFFFFEE01);
            // Frame
            ResourceLocation frame = RenmeMexMod.id("textures/gui/bossbar/bar.png");
            ResourceLocation prog = RenmeMexMod.id("textures/gui/bossbar/progress.png");
            graphics.m_280411_(frame, x, yy, barW, barH, 0, 0, 256, 32, 256, 32);
            // Filled portion
            if (bar.progress > 0) {
                // The source width is scaled to the 256 px texture and the screen width to 182 px.
                // At progress 0.5 that is 128 texture px drawn into 91 screen px. Any positive
                // progress shows at least 1 px.
                int fillW = Math.max(1, (int) (256 * bar.progress));
                int fillOnScreen = Math.max(1, (int) (barW * bar.progress));
                graphics.m_280411_(prog, x, yy, fillOnScreen, barH, 0, 0, fillW, 32, 256, 32);
            }
            idx++;
        }
    };
}
