/*
 * Draws the destabilizer block entity. The model is built once per renderer. Each frame, the arm
 * angle is blended between its previous and current values using the partial tick, and the result
 * goes to the static draw method. That method positions and flips the pose, sets the arm rotation,
 * picks the texture from the open flag and renders.
 */
package galretec.client;

import galretec.ArcaneEngineering;
import galretec.DestabilizerBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class DestabilizerRenderer implements BlockEntityRenderer<DestabilizerBlockEntity> {
    private final ModelPart model;

    public DestabilizerRenderer(BlockEntityRendererProvider.Context context) {
        // The model part is baked once here and reused for every block entity this renderer draws.
        this.model = DestabilizerModel.createBodyLayer().m_171564_();
    }

    @Override
    public void m_6922_(DestabilizerBlockEntity device, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        draw(model, device.open, DestabilizerBlockEntity.interpolatedAngle(device.previousAngle, device.angle, partial), pose, buffers, light, overlay);
    }

    public static void draw(ModelPart model, boolean open, float angle, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        // Together with the scale below, model (0, y, 0) maps to (0.5, 1.5 - y, 0.5) blocks, so a
        // model y of 24 pixels (1.5 blocks) lands at the block's bottom.
        pose.m_85837_(0.5, 1.5, 0.5);
        pose.m_85841_(1.0F, -1.0F, -1.0F);
        // The shared model part is mutated, so the angle must be set on every draw before
        // rendering.
        model.m_171324_("root").m_171324_("arms").f_104204_ = (float) Math.toRadians(angle);
        // When open is true this resolves to destabilizer_open.png.
        ResourceLocation texture = ArcaneEngineering.id("textures/models/destabilizer" + (open ? "_open" : "") + ".png");
        model.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, overlay);
        // Popping here undoes the push above, leaving the caller's pose unchanged.
        pose.m_85849_();
    }
}
