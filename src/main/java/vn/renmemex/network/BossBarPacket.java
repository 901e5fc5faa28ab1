/*
 * Carries a boss-bar command from server to client as one of three actions, each keyed by a UUID:
 * add with a name, update with a progress value, or remove. encode writes the action byte and the
 * UUID as two longs, then only the payload that action needs. decode must read the same fields in
 * the same order, or every later byte is misread. handle applies the change through VNClientState
 * from the client's work queue.
 */
package vn.renmemex.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.network.NetworkEvent;

import vn.renmemex.client.VNClientState;

public class BossBarPacket {

    /**
     * Action codes sent as the first byte; any other value decodes down the remove branch and then
     * matches no case in handle, so it does nothing.
     */
    public static final byte ACTION_ADD    = 0;
    public static final byte ACTION_UPDATE = 1;
    public static final byte ACTION_REMOVE = 2;

    public byte action;
    public UUID barId;
    public String name;
    public float progress;

    public BossBarPacket() {}

    public BossBarPacket(byte action, UUID barId, String name, float progress) {
        this.action   = action;
        this.barId    = barId;
        this.name     = name;
        this.progress = progress;
    }

    public static void encode(BossBarPacket msg, ByteBuf buf) {
        buf.writeByte(msg.action);
        buf.writeLong(msg.barId.getMostSignificantBits());
        buf.writeLong(msg.barId.getLeastSignificantBits());

        if (msg.action == ACTION_ADD) {
            byte[] data = msg.name.getBytes(StandardCharsets.UTF_8);
            // The prefix counts UTF-8 bytes, not chars: a name "é" is one char but two bytes, so 2
            // is written.
            buf.writeInt(data.length);
            buf.writeBytes(data);
        } else if (msg.action == ACTION_UPDATE) {
            buf.writeFloat(msg.progress);
        }
        // REMOVE chỉ cần id, không cần thêm dữ liệu
    }

    public static BossBarPacket decode(ByteBuf buf) {
        BossBarPacket msg = new BossBarPacket();
        msg.action = buf.readByte();
        msg.barId = new UUID(buf.readLong(), buf.readLong());

        if (msg.action == ACTION_ADD) {
            int len = buf.readInt();
            byte[] data = new byte[len];
            buf.readBytes(data);
            msg.name = new String(data, StandardCharsets.UTF_8);
            // Add carries no progress on the wire, so a new bar always starts at 1.0.
            msg.progress = 1.0f;
        } else if (msg.action == ACTION_UPDATE) {
            // Update and remove set name to an empty string rather than leaving it null.
            msg.name = "";
            msg.progress = Mth.m_14036_(buf.readFloat(), 0f, 1f);
        } else { // REMOVE
            msg.name = "";
            msg.progress = 0f;
        }
        return msg;
    }

    public static void handle(BossBarPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            switch (msg.action) {
                case ACTION_ADD -> VNClientState.addOrUpdateBossBar(
                        msg.barId,
                        Component.m_237113_(msg.name),
                        msg.progress
                );
                case ACTION_UPDATE -> VNClientState.updateBossBar(msg.barId, msg.progress);
                case ACTION_REMOVE -> VNClientState.removeBossBar(msg.barId);
            }
        });
        // Marked handled at once; the queued work runs later, off the network thread.
        ctx.get().setPacketHandled(true);
    }
}
