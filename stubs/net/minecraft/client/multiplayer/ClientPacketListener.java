// Minecraft stand-in: the connection; a null peer version is each channel's own.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;

public class ClientPacketListener {
    public final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer, String peerVersion) {
        for (var channel : NetworkRegistry.CHANNELS) if (!channel.accepts(peerVersion)) throw new IllegalStateException("refused");
        this.serverPlayer = serverPlayer;
    }
}
