// Stand-in for the host: Forge 47.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    /** What a packet handler gets on the client: its work runs on the client's next tick. */
    public static class Context {
        private final Minecraft client;
        public boolean packetHandled;

        public Context(Minecraft client) {
            this.client = client;
        }

        public void enqueueWork(Runnable work) {
            client.execute(work);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
