// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag {
    private final HashMap<String, Object> values = new HashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    /**
     * These getters read only a value stored as that exact type; Minecraft converts any stored
     * number.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer v ? v : 0; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean v && v; }
    public float m_128457_(String key) { return values.get(key) instanceof Float v ? v : 0.0F; }
    public boolean m_128441_(String key) { return values.containsKey(key); }
}
