// Minecraft stand-in.
package net.minecraft.client.model.geom;

import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    private final Map<String, ModelPart> children;
    public float f_104204_;

    public ModelPart(Map<String, ModelPart> children) { this.children = children; }
    /**
     * A missing name gives null in this stub, unlike Minecraft, which throws.
     */
    public ModelPart m_171324_(String name) { return children.get(name); }
    public void m_104301_(PoseStack pose, Object buffer, int light, int overlay) {}
}
