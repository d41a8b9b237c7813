/*
 * Defines the destabilizer mesh on a 64x32 texture: a thin 16x0.5x16 base part named root, placed
 * at height 24, with a 14-long arms bar as its child at the origin.
 */
package galretec.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class DestabilizerModel {
    // Height 24 is the block's base once the renderer flips Y; the arms stay in the footprint as they turn.
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8.0F, -0.5F, -8.0F, 16.0F, 0.5F, 16.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Being a child of root, the arms are found by the renderer as root then arms, and their
        // turn is applied relative to the base.
        root.m_171599_("arms", CubeListBuilder.m_171558_()
                .m_171514_(0, 17).m_171481_(-7.0F, -1.0F, -1.0F, 14.0F, 0.5F, 2.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}
