/*
 * Checks the mod's two packets byte by byte and their path to the client. bar() encodes a
 * BossBarPacket, asserts the encoded length, decodes it and asserts that the buffer is fully read
 * and that action and id survive; the tests then check what name and progress come back for each
 * action. Sent packets are not applied at once: handlers run on the next w.client.tick(), which
 * the handler and shake tests check by reading VNClientState before and after that tick.
 */
package vn.renmemex.network;

import static org.junit.jupiter.api.Assertions.*;
import static vn.renmemex.network.BossBarPacket.*;

import java.util.List;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import org.junit.jupiter.api.Test;

import vn.renmemex.TestWorld;
import vn.renmemex.client.VNClientState;

class PacketsTest {
    static final UUID ID = new UUID(1, 2);

    static BossBarPacket bar(byte action, String name, float progress, int bytes) {
        ByteBuf buf = Unpooled.buffer();
        encode(new BossBarPacket(action, ID, name, progress), buf);
        // The expected length shows which fields each action writes: 17 bytes shared by all, plus
        // what the action adds.
        assertEquals(bytes, buf.readableBytes());
        BossBarPacket got = decode(buf);
        // Zero readable bytes after decode shows decode reads exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
        assertEquals(action, got.action);
        assertEquals(ID, got.barId);
        return got;
    }

    @Test
    void bossBarAndShakeRoundTrip() {
        BossBarPacket add = bar(ACTION_ADD, "R\u1ed3ng", 0.3F, 27); // 17 + int + 6 UTF-8 bytes for 4 chars
        assertEquals("R\u1ed3ng", add.name);
        // Add carries no progress bytes (27 = 17 + 4 + 6), so the 0.3 sent comes back as 1F.
        assertEquals(1F, add.progress);
        // Update writes 4 progress bytes and comes back clamped: 1.5 gives 1, -0.5 gives 0, 0.4
        // stays.
        for (float[] p : new float[][] {{1.5F, 1}, {-0.5F, 0}, {0.4F, 0.4F}}) {
            assertEquals(p[1], bar(ACTION_UPDATE, null, p[0], 21).progress);
        }
        // Remove writes only the 17 shared bytes, so the name decodes as an empty string and
        // progress as 0.
        BossBarPacket remove = bar(ACTION_REMOVE, null, 0.7F, 17);
        assertEquals("", remove.name);
        assertEquals(0F, remove.progress);
        ByteBuf buf = Unpooled.buffer();
        ShakePacket.encode(new ShakePacket(2.5F, 40), buf);
        // 8 bytes, the size of a float and an int.
        assertEquals(8, buf.readableBytes());
        ShakePacket shake = ShakePacket.decode(buf);
        assertEquals(2.5F, shake.strength);
        assertEquals(40, shake.durationTicks);
    }

    @Test
    void bossBarHandlersRunOnClientTick() throws Exception {
        TestWorld w = new TestWorld();
        // Nothing changes on send; BARS fills only on the next client tick, and an add sent with
        // progress 0 shows as full.
        send(w, new BossBarPacket(ACTION_ADD, ID, "Boss", 0));
        assertTrue(VNClientState.BARS.isEmpty());
        w.client.tick();
        assertEquals("Boss", VNClientState.BARS.get(ID).name.getString());
        assertEquals(1F, VNClientState.BARS.get(ID).progress);
        // Update and remove follow the same rule: the old state holds until w.client.tick().
        send(w, new BossBarPacket(ACTION_UPDATE, ID, "", 0.25F));
        assertEquals(1F, VNClientState.BARS.get(ID).progress);
        w.client.tick();
        assertEquals(0.25F, VNClientState.BARS.get(ID).progress);
        send(w, new BossBarPacket(ACTION_REMOVE, ID, "", 0));
        assertTrue(VNClientState.BARS.containsKey(ID));
        w.client.tick();
        assertTrue(VNClientState.BARS.isEmpty());
    }

    static void send(TestWorld w, Object packet) {
        VNNetwork.CHANNEL.sendTo(packet, w.player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    @Test
    void channelNeedsProtocolOne() {
        // Only protocol string 1 is accepted.
        assertTrue(VNNetwork.CHANNEL.accepts("1"));
        assertFalse(VNNetwork.CHANNEL.accepts("2"));
    }

    @Test
    void shakeReachesPlayersInTheBox() throws Exception {
        TestWorld w = new TestWorld();
        ServerPlayer corner = w.remotePlayer(7.5, 64, 27.5), out = w.remotePlayer(10.5, 64, 20.5);
        // A box of 8 around (0.5, 64, 20.5): corner, at 7 and 7 off and so about 9.9 away, still
        // gets the packet, while out at 10 off gets none.
        ShakeHelper.shakeNear(w.level, 0.5, 64, 20.5, 8, 1.5F, 30);
        for (ServerPlayer p : List.of(w.player, corner)) {
            List<ShakePacket> got = TestWorld.packets(p, ShakePacket.class);
            assertEquals(1, got.size());
            assertEquals(1.5F, got.get(0).strength);
            assertEquals(30, got.get(0).durationTicks);
        }
        assertTrue(TestWorld.packets(out, ShakePacket.class).isEmpty());
        // shakeTicks stays 0 until the client tick handles the packet.
        assertEquals(0, VNClientState.shakeTicks);
        w.client.tick();
        assertEquals(29, VNClientState.shakeTicks); // the END of the same client tick counts one down
        assertEquals(1.5F, VNClientState.shakeStrength);
    }
}
