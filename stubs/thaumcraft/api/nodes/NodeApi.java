// TC4 Revival stand-in.
package thaumcraft.api.nodes;

import tc4revival.content.*;
import thaumcraft.api.aspects.AspectList;

public class NodeApi {
    public static AspectList getBase(AuraNodeBlockEntity node) { return node.base; }

    public static void edit(AuraNodeBlockEntity node, AspectList base, AuraNodeType type, AuraNodeModifier modifier) {
        node.base = base;
        node.type = type;
        node.modifier = modifier;
    }

    public static void configure(AuraNodeBlockEntity node, AspectList aspects, AuraNodeType type, AuraNodeModifier modifier, boolean keepBase) {
        edit(node, keepBase ? node.base : aspects, type, modifier);
    }
}
