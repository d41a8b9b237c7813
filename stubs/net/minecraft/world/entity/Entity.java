// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public final Level level;
    public RandomSource random = new RandomSource(System.nanoTime());
    public double x, y, z;
    public boolean alive = true, inWater, passenger;
    public int f_19797_;
    public float f_19789_;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 motion = new Vec3(0, 0, 0);

    protected Entity(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public boolean m_6084_() { return alive; }
    public boolean m_20069_() { return inWater; }
    public boolean m_20159_() { return passenger; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public RandomSource m_217043_() { return random; }
    /**
     * Fixed at 0.6 for every entity in this stub; Minecraft reads the width from the entity's
     * dimensions.
     */
    public float m_20205_() { return 0.6F; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
