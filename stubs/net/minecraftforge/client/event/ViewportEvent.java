// Stand-in for the host: Forge 47.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    /** Posted each frame with the camera's angles in degrees; listeners may change them. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw, pitch, roll;

        /**
         * Unlike Forge's, it carries no camera, renderer or partial tick, only angles.
         */
        public ComputeCameraAngles(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
