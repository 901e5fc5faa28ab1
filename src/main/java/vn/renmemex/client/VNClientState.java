/*
 * Static client-side store for boss bars and camera shake, changed through the static methods
 * below and cleared by clearAll when leaving a world.
 */
package vn.renmemex.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;

/** Trạng thái phía client: thanh boss và rung camera. */
public final class VNClientState {
    public static class ClientBar {
        public Component name;
        public float progress; // 0..1

        ClientBar(Component name, float progress) {
            this.name = name;
            this.progress = progress;
        }
    }

    /**
     * LinkedHashMap keeps bars in first-insertion order, and replacing an existing id with put
     * keeps its original position.
     */
    public static final Map<UUID, ClientBar> BARS = new LinkedHashMap<>();

    /* CAMERA SHAKE */
    public static int shakeTicks = 0;
    public static float shakeStrength = 0f;

    private VNClientState() {}

    public static void addOrUpdateBossBar(UUID id, Component name, float progress) {
        BARS.put(id, new ClientBar(name, progress));
    }

    public static void updateBossBar(UUID id, float progress) {
        ClientBar bar = BARS.get(id);
        if (bar != null) bar.progress = progress;
    }

    public static void removeBossBar(UUID id) {
        BARS.remove(id);
    }

    public static void addCameraShake(float strength, int ticks) {
        // The longer shake wins. With 30 ticks left at strength 1, a call (3, 10) changes nothing,
        // while (0.5, 40) sets strength 0.5 and 40 ticks. Equal ticks take the new strength.
        shakeStrength = ticks >= shakeTicks ? strength : shakeStrength;
        shakeTicks = Math.max(shakeTicks, ticks);
    }

    public static void clearAll() {
        BARS.clear();
        shakeTicks = 0;
    }
}
