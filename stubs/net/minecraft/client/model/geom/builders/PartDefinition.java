// Minecraft stand-in.
package net.minecraft.client.model.geom.builders;

import java.util.HashMap;
import net.minecraft.client.model.geom.*;

public class PartDefinition {
    private final HashMap<String, PartDefinition> children = new HashMap<>();

    /**
     * Cubes and pose are ignored in this stub, so baked parts carry neither; Minecraft keeps both.
     */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        children.put(name, new PartDefinition());
        return children.get(name);
    }

    ModelPart bake() {
        HashMap<String, ModelPart> parts = new HashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake()));
        return new ModelPart(parts);
    }
}
