// Forge stand-in.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> toServer = new HashMap<>();
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts, serverAccepts;

    public SimpleChannel(Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public boolean accepts(String peer) {
        String version = peer == null ? this.version.get() : peer;
        return clientAccepts.test(version) && serverAccepts.test(version);
    }

    /**
     * The index is ignored; messages are keyed by class alone.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        toServer.put(type, message -> {
            if (direction.orElse(NetworkDirection.PLAY_TO_SERVER) != NetworkDirection.PLAY_TO_SERVER)
                throw new IllegalStateException(message + " may not go to the server");
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buf);
            NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.m_91087_().m_91403_().serverPlayer);
            handler.accept(decoder.apply(buf), () -> context);
        });
    }

    /**
     * Handles the message at once in this process instead of sending it to the server; an
     * unregistered class throws NullPointerException.
     */
    public <M> void sendToServer(M message) { toServer.get(message.getClass()).accept(message); }
}
