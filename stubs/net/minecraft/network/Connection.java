// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.network.NetworkEvent;

/** A player's connection: it keeps what it received and, when a client is on its end, hands each packet to it. */
public class Connection {
    public final List<Object> received = new ArrayList<>();
    public Minecraft client;

    public void receive(Object packet, Consumer<NetworkEvent.Context> handler) {
        received.add(packet);
        if (client != null) handler.accept(new NetworkEvent.Context(client));
    }
}
