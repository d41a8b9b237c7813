/*
 * Defines a thin block whose block entity is drawn through its entity renderer and which no entity
 * can destroy. Removing it while its device is open, with an aura node at pos.m_7494_(), taints
 * that node and sets off an explosion. Ticking is split between DestabilizerBlockEntity.clientTick
 * and serverTick by the level flag f_46443_, and the nested Item attaches a client item extension.
 */
package galretec;

import galretec.client.DestabilizerItemExtension;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.NodeApi;

public class DestabilizerBlock extends BaseEntityBlock {
    public DestabilizerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(5.0F)
                .m_60999_()
                .m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
        // The box spans 0 to 16 on x and z but only 0 to 1 on y.
        return Block.m_49796_(0, 0, 0, 16, 1, 16);
    }

    @Override
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) {
        // Returning false refuses destruction for every entity.
        return false;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Skips the side where f_46443_ is true, which is the side given clientTick below. It also
        // skips cases where state.m_60713_ matches the new state's block, so only a replacement by
        // another block sets this off.
        if (!level.f_46443_ && !state.m_60713_(newState.m_60734_())
                && level.m_7702_(pos) instanceof DestabilizerBlockEntity device
                && device.open && level.m_7702_(pos.m_7494_()) instanceof AuraNodeBlockEntity node) {
            device.open = false;
            // Gives the same outcome as the failure branch in DestabilizerBlockEntity.serverTick:
            // one TAINT aspect, the TAINTED type and the FADING modifier, then a power 2.0
            // explosion centred at x+0.5, y+1.5, z+0.5.
            NodeApi.configure(node, new AspectList().add(Aspect.TAINT, 1), AuraNodeType.TAINTED,
                    AuraNodeModifier.FADING, false);
            level.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5,
                    2.0F, Level.ExplosionInteraction.BLOCK);
        }
        // Called on every path, after the node handling, so the parent removal logic always runs.
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DestabilizerBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // m_152132_ receives the expected DESTABILIZER_TILE type, so a ticker is only handed out
        // for that type.
        return m_152132_(type, ArcaneEngineering.DESTABILIZER_TILE.get(), level.f_46443_
                ? DestabilizerBlockEntity::clientTick
                : DestabilizerBlockEntity::serverTick);
    }

    public static class Item extends BlockItem {
        public Item(Block block) {
            super(block, new net.minecraft.world.item.Item.Properties());
        }

        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            // Rendering of this item is handed to DestabilizerItemExtension.
            consumer.accept(new DestabilizerItemExtension());
        }
    }
}
