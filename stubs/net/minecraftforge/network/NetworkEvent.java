// Forge stand-in: queued work runs at once.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public record Context(ServerPlayer getSender) {
        public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, Runnable::run); }
        /**
         * Ignored here; Forge records the flag.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
