// Forge stand-in.
package net.minecraftforge.registries;

import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> extends HashMap<ResourceLocation, V> {
    /**
     * Null for an unknown name; Forge's defaulted registries, such as blocks, give their default.
     */
    public V getValue(ResourceLocation name) { return get(name); }
}
