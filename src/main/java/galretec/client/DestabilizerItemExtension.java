/*
 * Client item extension that draws the destabilizer item with the same draw routine as the block
 * renderer, always in its closed state. The renderer is built on the first request and then reused
 * for every later call.
 */
package galretec.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class DestabilizerItemExtension implements IClientItemExtensions {
    private BlockEntityWithoutLevelRenderer renderer;

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Made on first use: the client has no dispatcher yet when items are made.
        if (renderer == null) {
            // The model is baked once here and captured by the anonymous renderer, so all later
            // item draws share it.
            ModelPart model = DestabilizerModel.createBodyLayer().m_171564_();
            renderer = new BlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_()) {
                @Override
                public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
                    // The stack, display context and item state are ignored, so every view draws
                    // alike. The false flag gives the closed texture that the item test expects.
                    DestabilizerRenderer.draw(model, false, 0.0F, pose, buffers, light, overlay);
                }
            };
        }
        return renderer;
    }
}
