/*
 * Builds the mod's single network channel and registers both packet types on it with their encode,
 * decode and handle methods.
 */
package vn.renmemex.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import vn.renmemex.RenmeMexMod;

public class VNNetwork {
    private static final String PROTOCOL = "1";

    /**
     * Client and server both accept only the string "1", so a peer sending any other version
     * string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(RenmeMexMod.MODID, "main"),
            () -> PROTOCOL,
            version -> PROTOCOL.equals(version),
            version -> PROTOCOL.equals(version)
    );

    /**
     * Ids come from this counter in call order, giving BossBarPacket 0 and ShakePacket 1; both
     * sides must register in the same order for the ids to match.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.registerMessage(id++,
                BossBarPacket.class,
                BossBarPacket::encode,
                BossBarPacket::decode,
                BossBarPacket::handle);
        CHANNEL.registerMessage(id++, ShakePacket.class, ShakePacket::encode, ShakePacket::decode, ShakePacket::handle);
    }

}
