// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<ServerPlayer> particlesSentTo = new ArrayList<>();

    public ServerLevel() { super(false); }
    public List<ServerPlayer> m_6907_() { return players; }

    /**
     * Every call records the viewer and returns true in this stub; Minecraft sends only within
     * range and reports whether it sent.
     */
    public <T> boolean m_8624_(ServerPlayer viewer, T type, boolean force, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return particlesSentTo.add(viewer);
    }

    public void tick() {
        super.tick();
        for (ServerPlayer player : List.copyOf(players)) {
            for (TickEvent.Phase phase : TickEvent.Phase.values())
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
            player.f_19797_++;
        }
    }
}
