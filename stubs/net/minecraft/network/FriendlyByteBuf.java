// Minecraft stand-in.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Unlike Minecraft's, it does not extend ByteBuf.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public ByteBuf writeBoolean(boolean value) { return source.writeBoolean(value); }
    public boolean readBoolean() { return source.readBoolean(); }
}
