/*
 * Carries a camera shake of a given strength and duration in ticks from server to client; encode
 * writes the float then the int, and decode reads them back in that same order.
 */
package vn.renmemex.network;

import io.netty.buffer.ByteBuf;

import java.util.function.Supplier;

import net.minecraftforge.network.NetworkEvent;

import vn.renmemex.client.VNClientState;

public class ShakePacket {
    public float strength;
    public int durationTicks;

    public ShakePacket() {}
    public ShakePacket(float strength, int durationTicks) {
        this.strength = strength;
        this.durationTicks = durationTicks;
    }

    public static void encode(ShakePacket msg, ByteBuf buf) {
        buf.writeFloat(msg.strength);
        buf.writeInt(msg.durationTicks);
    }

    public static ShakePacket decode(ByteBuf buf) {
        return new ShakePacket(buf.readFloat(), buf.readInt());
    }

    public static void handle(ShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The shake is queued rather than applied on the network thread, and the packet is marked
        // handled before the queued work runs.
        ctx.get().enqueueWork(() -> VNClientState.addCameraShake(msg.strength, msg.durationTicks));
        ctx.get().setPacketHandled(true);
    }
}
