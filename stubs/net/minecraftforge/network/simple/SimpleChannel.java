// Stand-in for the host: Forge 47.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Messages by class and id. Sending encodes the message after its id byte into a netty buffer, decodes a
 * copy from it and hands the copy to the connection.
 */
public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, ByteBuf> encoder, Function<ByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepted, serverAccepted;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted,
                         Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, ByteBuf> encoder, Function<ByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, type, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    public int messageCount() {
        return byId.size();
    }

    public String networkVersion() {
        return version.get();
    }

    /** Whether both sides' tests accept the other side's version. */
    public boolean accepts(String remoteVersion) {
        return clientAccepted.test(remoteVersion) && serverAccepted.test(remoteVersion);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        // The direction argument is ignored, whereas Forge uses it to build the packet for that
        // side; here the message is encoded, decoded and handed to the connection in place rather
        // than sent over the network.
        Message<M> out = (Message<M>) byType.get(message.getClass());
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(out.id());
        out.encoder().accept(message, buf);
        deliver(byId.get((int) buf.readUnsignedByte()), buf, connection);
    }

    private <M> void deliver(Message<M> in, ByteBuf buf, Connection connection) {
        M copy = in.decoder().apply(buf);
        connection.receive(copy, context -> in.handler().accept(copy, () -> context));
    }
}
