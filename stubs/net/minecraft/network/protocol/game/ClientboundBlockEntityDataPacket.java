// Minecraft stand-in.
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(CompoundTag getTag) implements Packet {
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity entity) { return new ClientboundBlockEntityDataPacket(entity.m_5995_()); }
}
