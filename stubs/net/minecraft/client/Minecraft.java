// Minecraft stand-in.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    public static class Key {
        public boolean down;

        public boolean m_90857_() { return down; }
    }

    public static class Options {
        public final Key f_92089_ = new Key(), f_92090_ = new Key();
    }

    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public Level f_91073_;
    public Object f_91080_;
    public final Options f_91066_ = new Options();
    public ClientPacketListener connection;
    public boolean paused;

    public static Minecraft m_91087_() { return INSTANCE; }
    public ClientPacketListener m_91403_() { return connection; }
    public boolean m_91104_() { return paused; }
    /**
     * Both return null in this stub, unlike Minecraft, which returns the live objects that
     * DestabilizerItemExtension passes to its renderer.
     */
    public Object m_167982_() { return null; }
    public Object m_167973_() { return null; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null && !paused) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
