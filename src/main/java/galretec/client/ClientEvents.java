/*
 * Each client tick, decides whether the player is thrusting and whether hover is held, then keeps
 * the server informed by sending a Controls packet. The static fields remember what was last seen,
 * so a packet goes out when either state changes, and also every fifth tick of sustained thrust.
 * The nested Registration class listens on the mod bus and attaches the destabilizer renderer.
 */
package galretec.client;

import galretec.ArcaneEngineering;
import galretec.BootsNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "galretec", value = Dist.CLIENT)
public class ClientEvents {
    private static boolean thrusting, hovering;
    private static int ticks;

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the state is processed once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a player, level or connection the remembered state is cleared, so the next
        // thrust after rejoining counts as a change and is sent.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91403_() == null) {
            thrusting = hovering = false;
            ticks = 0;
            return;
        }
        boolean thrust = mc.f_91080_ == null && !mc.m_91104_() && mc.f_91066_.f_92089_.m_90857_()
            && BootsNetwork.eligible(mc.f_91074_);
        boolean hover = mc.f_91066_.f_92090_.m_90857_();
        // Clearing the counter makes each new burst of thrust count its periodic resends from
        // zero.
        if (!thrust) ticks = 0;
        // Resend controls on change, and periodically while thrusting
        if (thrust != thrusting || hover != hovering || (thrust && ++ticks % 5 == 0)) {
            BootsNetwork.CHANNEL.sendToServer(new BootsNetwork.Controls(thrust, hover));
        }
        // Thrust is applied on the client every thrusting tick, whether or not a packet went out.
        if (thrust) BootsNetwork.applyThrust(mc.f_91074_, hover);
        thrusting = thrust;
        hovering = hover;
    }

    @Mod.EventBusSubscriber(modid = "galretec", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerBlockEntityRenderer(ArcaneEngineering.DESTABILIZER_TILE.get(), DestabilizerRenderer::new);
        }
    }
}
