/*
 * Runs server-side thrust for boots that ImpulseBootsItem reports fuel for. Clients send Controls
 * packets over CHANNEL, and handle queues each one onto acceptControls, which stores an Input per
 * player UUID only while eligible holds. On each END player tick, tick reads that Input and drops
 * it once it is more than 10 ticks old. It may then spend fuel, rewrites the y component of the
 * vector from m_20184_ using Physics.vertical on the measured climb since the last tick, and sends
 * exhaust particles to nearby players. INPUTS, LAST_THRUST and LAST_Y are static maps keyed by
 * UUID and shared by all these handlers; logout, dimension change and respawn clear all three for
 * the player.
 */
package galretec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "galretec")
public class BootsNetwork {
    private static final String VERSION = "1";
    public static final double PARTICLE_RANGE = 100.0;
    private static final double PARTICLE_RANGE_SQR = PARTICLE_RANGE * PARTICLE_RANGE;
    /**
     * Both sides must report VERSION "1"; the equals checks reject any other string on either
     * side.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("galretec", "boots"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    public static final class Physics {
        public static final double PARTICLE_RANGE = 100.0;

        /**
         * With hover, a vy strictly between -0.25 and 0.2 becomes 0, a larger fall is damped by
         * 0.7, and a climb of 0.2 or more is left untouched. Without hover, a fall faster than
         * -0.9 is scaled by 0.6 and anything else gains 0.1. For example, vy -0.5 gives -0.35
         * hovering, while vy -1.0 gives -0.6 and vy 0.3 gives 0.4 without hover.
         */
        public static double vertical(double vy, boolean hover) {
            return hover
                    ? (vy > -0.25 && vy < 0.2 ? 0.0 : vy < 0.0 ? vy * 0.7 : vy)
                    : (vy < -0.9 ? vy * 0.6 : vy + 0.1);
        }

        /**
         * Horizontal jitter is kept small, and the vertical input is flipped and pushed down, so a
         * y of 1.0 becomes -0.5 and 0.0 becomes -0.3.
         */
        public static Vec3 particleMotion(double x, double y, double z) {
            return new Vec3(x * 0.02, y * -0.2 - 0.3, z * 0.02);
        }
    }

    /**
     * tick holds the player's f_19797_ value when the packet was accepted; tick() uses it to
     * expire input that is not refreshed within 10 ticks.
     */
    private record Input(boolean thrust, boolean hover, int tick) {}
    private static final Map<UUID, Input> INPUTS = new HashMap<>();
    /**
     * Holds, per player, the f_19797_ value of the last tick on which thrust was actually applied;
     * hasFlightPermit reads it.
     */
    private static final Map<UUID, Integer> LAST_THRUST = new HashMap<>();
    /**
     * Holds the height recorded at the end of every server tick, so vertical movement between
     * ticks can be measured.
     */
    private static final Map<UUID, Double> LAST_Y = new HashMap<>();

    public record Controls(boolean thrust, boolean hover) {
        /**
         * decode must read thrust then hover, in the same order encode writes them.
         */
        static void encode(Controls m, FriendlyByteBuf b) {
            b.writeBoolean(m.thrust);
            b.writeBoolean(m.hover);
        }

        static Controls decode(FriendlyByteBuf b) {
            return new Controls(b.readBoolean(), b.readBoolean());
        }

        static void handle(Controls m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // The sender is read on the network thread, but the null check and acceptControls run
            // later in the queued work.
            ServerPlayer p = c.getSender();
            c.enqueueWork(() -> {
                if (p != null) acceptControls(p, m);
            });
            c.setPacketHandled(true);
        }
    }

    public static void register() {
        // Message id 0 is accepted only in the client-to-server direction.
        CHANNEL.registerMessage(0, Controls.class, Controls::encode, Controls::decode, Controls::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void acceptControls(ServerPlayer p, Controls m) {
        // Any packet without thrust, or from a player who fails eligible, cancels the stored input
        // at once instead of waiting for it to expire.
        if (m.thrust && eligible(p)) INPUTS.put(p.m_20148_(), new Input(true, m.hover, p.f_19797_));
        else INPUTS.remove(p.m_20148_());
    }

    public static boolean eligible(Player p) {
        ItemStack stack = p.m_6844_(EquipmentSlot.FEET);
        return p.m_6084_() && !p.m_5833_() && !p.m_20069_() && !p.m_20159_()
                && !p.m_150110_().f_35935_ && stack.m_41720_() instanceof ImpulseBootsItem
                && ImpulseBootsItem.fuel(stack) > 0;
    }

    /**
     * A permit lasts while the last applied thrust is 0 to 20 ticks old and the player is still
     * eligible. For example, thrust at tick 100 is valid through 120 and rejected at 121. A
     * negative gap also fails, and every failure removes the stored tick.
     */
    public static boolean hasFlightPermit(ServerPlayer p) {
        Integer tick = LAST_THRUST.get(p.m_20148_());
        if (tick == null || !eligible(p) || p.f_19797_ - tick < 0 || p.f_19797_ - tick > 20) {
            LAST_THRUST.remove(p.m_20148_());
            return false;
        }
        return true;
    }

    /**
     * Ends thrust but keeps LAST_Y, so the next tick can still measure movement.
     */
    private static void clearFlight(UUID id) {
        INPUTS.remove(id);
        LAST_THRUST.remove(id);
    }

    private static void clear(UUID id) {
        clearFlight(id);
        LAST_Y.remove(id);
    }
    public static double vertical(double vy, boolean hover) {
        return Physics.vertical(vy, hover);
    }

    /**
     * Applies the same vertical rule as tick(), but to the current vector rather than to measured
     * movement. f_19789_ is reset only while the result is above -0.6, so a fast dive keeps it.
     */
    public static double applyThrust(Player p, boolean hover) {
        Vec3 v = p.m_20184_();
        double y = vertical(v.f_82480_, hover);
        p.m_20334_(v.f_82479_, y, v.f_82481_);
        if (y > -0.6) p.f_19789_ = 0.0F;
        return y;
    }
    public static Vec3 particleMotion(double x, double y, double z) {
        return Physics.particleMotion(x, y, z);
    }

    private static void spawnExhaustParticles(ServerPlayer p) {
        RandomSource r = p.m_217043_();
        double w = p.m_20205_();
        // x and z are spread across the player's width around its position; one position and one
        // motion are computed per call and shared by every viewer.
        double x = p.m_20185_() + r.m_188501_() * w - w / 2.0;
        double y = p.m_20186_();
        double z = p.m_20189_() + r.m_188501_() * w - w / 2.0;
        Vec3 motion = particleMotion(r.m_188583_(), r.m_188583_(), r.m_188583_());
        ServerLevel level = p.m_284548_();
        for (ServerPlayer viewer : level.m_6907_()) {
            // Compares squared distances, so 100 blocks becomes 10000 and no square root is needed
            // per viewer.
            if (viewer.m_20275_(x, y, z) <= PARTICLE_RANGE_SQR) {
                level.m_8624_(viewer, ParticleTypes.f_123755_, true, x, y, z, 0,
                        motion.f_82479_, motion.f_82480_, motion.f_82481_, 1.0);
            }
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        UUID id = p.m_20148_();
        // Recorded before any early return, so previousY always refers to the previous server
        // tick, even while the boots are not eligible.
        Double previousY = LAST_Y.put(id, p.m_20186_());
        if (!eligible(p)) {
            clearFlight(id);
            return;
        }
        // Called only to expire a stale or no longer valid LAST_THRUST entry; the result is
        // ignored.
        hasFlightPermit(p);
        Input in = INPUTS.get(id);
        if (in == null) return;
        ItemStack stack = p.m_6844_(EquipmentSlot.FEET);
        // Clients must resend Controls at least every 10 ticks to keep thrusting.
        if (p.f_19797_ - in.tick > 10) {
            INPUTS.remove(id);
            return;
        }
        // Fuel is spent only on ticks where m_188499_ returns true; if consume then fails, this
        // tick applies no thrust, but the input stays.
        if (p.m_217043_().m_188499_() && !ImpulseBootsItem.consume(stack)) return;
        LAST_THRUST.put(id, p.f_19797_);
        Vec3 v = p.m_20184_();
        // Uses the real height change since the last tick unless it exceeds 10 blocks, which
        // treats teleports as no movement. For example, 64.0 to 63.5 gives -0.5, which hovering
        // turns into -0.35.
        double actualVy = previousY != null && Math.abs(p.m_20186_() - previousY) <= 10.0
                ? p.m_20186_() - previousY
                : v.f_82480_;
        double y = vertical(actualVy, in.hover);
        p.m_20334_(v.f_82479_, y, v.f_82481_);
        if (y > -0.6) p.f_19789_ = 0.0F;
        spawnExhaustParticles(p);
    }

    /**
     * These three handlers all call clear, so no input, permit or old height survives a logout,
     * dimension change or respawn.
     */
    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        clear(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        clear(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
        clear(e.getEntity().m_20148_());
    }
}
