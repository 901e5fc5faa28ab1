/*
 * Client game-bus handlers that turn the shake state in VNClientState into camera jitter on each
 * rendered frame, count it down once per tick and reset everything on logout.
 */
package vn.renmemex.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vn.renmemex.RenmeMexMod;

@Mod.EventBusSubscriber(modid = RenmeMexMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    /* ====================== CAMERA SHAKE ====================== */

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (VNClientState.shakeTicks <= 0) return;
        // Shake fades over its last 10 ticks. With strength 2 and 20 ticks left, t is 1, so each
        // angle moves by up to ±5 degrees. With 5 ticks left, t is 0.5 and the limit halves to
        // ±2.5.
        float t = Math.min(1f, VNClientState.shakeTicks / 10f);
        float s = VNClientState.shakeStrength * t;
        event.setPitch (event.getPitch()  + (float)((Math.random() - 0.5f) * s * 5.0));
        event.setYaw   (event.getYaw()    + (float)((Math.random() - 0.5f) * s * 5.0));
        event.setRoll  (event.getRoll()   + (float)((Math.random() - 0.5f) * s * 5.0));
    }

    /* ====================== CLIENT TICK ====================== */

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so the countdown drops once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (VNClientState.shakeTicks > 0) VNClientState.shakeTicks--;
    }

    /* ====================== LEAVING THE WORLD ====================== */

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        VNClientState.clearAll();
    }
}
