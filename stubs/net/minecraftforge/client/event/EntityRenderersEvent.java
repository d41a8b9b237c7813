// Forge stand-in.
package net.minecraftforge.client.event;

import java.util.HashMap;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.*;

public class EntityRenderersEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public final HashMap<BlockEntityType<?>, BlockEntityRendererProvider<?>> renderers = new HashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                BlockEntityRendererProvider<T> provider) {
            // Only records the provider, where Forge passes it on to Minecraft's renderer
            // registry.
            renderers.put(type, provider);
        }
    }
}
