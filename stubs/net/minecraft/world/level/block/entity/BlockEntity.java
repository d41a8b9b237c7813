// Minecraft stand-in.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    public final BlockEntityType<?> type;
    public final BlockPos f_58858_;
    public Level f_58857_;

    /**
     * Ignores the state, which Minecraft stores.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        f_58858_ = pos;
    }

    protected void m_183515_(CompoundTag tag) {}
    public void m_142466_(CompoundTag tag) {}
    public CompoundTag m_5995_() { return new CompoundTag(); }
    public Packet m_58483_() { return null; }
    public AABB getRenderBoundingBox() { return new AABB(f_58858_); }
    /**
     * Always empty here, while Forge also answers with capabilities attached by events.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public void invalidateCaps() {}
    public void reviveCaps() {}

    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
