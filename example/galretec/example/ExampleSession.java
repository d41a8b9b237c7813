/*
 * Runs one scripted session outside a running game. A destabilizer below an aura node is charged
 * through its lower energy side until it opens, copied to a client-side twin and drawn, then left
 * to drain while the node's fate is printed. A server player and a client player then share one
 * pair of impulse boots and run 15 ticks with f_92089_ held, first without and then with f_92090_.
 * Each tick the client player is moved by hand and its height is copied to the server before the
 * server ticks. The client Level, player and connection are set on the Minecraft singleton before
 * the ticks that read them.
 */
package galretec.example;

import galretec.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import tc4revival.content.AuraNodeBlockEntity;

public class ExampleSession {
    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        var server = new ServerLevel();
        var mc = Minecraft.m_91087_();
        var pos = new BlockPos(0, 64, 0);
        // The node sits one block above pos, at (0, 65, 0), which is where the tests expect the
        // device's effects.
        var node = new AuraNodeBlockEntity(pos.m_7494_());
        server.setBlockEntity(node);
        // The block goes into both levels. The second is a fresh client-side Level(true), assigned
        // to mc in the same expression, so each side builds its own block entity.
        for (Level level : new Level[] {server, mc.f_91073_ = new Level(true)}) level.setBlock(pos, ArcaneEngineering.DESTABILIZER.get().m_49966_());
        var device = (DestabilizerBlockEntity) server.m_7702_(pos);
        var copy = (DestabilizerBlockEntity) mc.f_91073_.m_7702_(pos);
        var below = device.getCapability(ForgeCapabilities.ENERGY, Direction.DOWN).resolve().get();
        // 25_000 a tick fills the 100_000 capacity in four ticks, but opening also waits for the
        // device's one-tick-in-eight phase, so the loop can run longer.
        while (!device.open) {
            below.receiveEnergy(25_000, false);
            server.tick();
        }
        System.out.printf("Fed: node %s, energy %d, open %b, speed %.0f%n", node.type, device.energy(), device.open, device.speed);
        // Loading the copy from the server device's m_5995_ tag carries open across, so the client
        // renderer below draws the open texture; that tag holds no angle.
        copy.m_142466_(device.m_5995_());
        ((BlockEntityRenderer<DestabilizerBlockEntity>) ModLoader.RENDERERS.renderers.get(device.type).m_173570_(null)).m_6922_(copy, 0,
                new com.mojang.blaze3d.vertex.PoseStack(), type -> System.out.printf("Client copy drawn with %s%n", type.texture().path()), 0, 0);
        // The full charge holds it open for 1000 ticks while it drains.
        while (device.open) server.tick();
        // Whether the node ends NORMAL, or TAINTED with an explosion, depends on the level's
        // random, which this session does not seed.
        System.out.printf("Drained: node %s, energy %d, sounds %s, explosions %s%n", node.type, device.energy(), server.sounds, server.explosions);

        var serverPlayer = new ServerPlayer(server);
        var player = mc.f_91074_ = new Player(mc.f_91073_);
        var boots = new ItemStack(ArcaneEngineering.IMPULSE_BOOTS.get());
        serverPlayer.wear(boots);
        // Both sides wear the same ItemStack, so fuel burnt on either side shows in one count.
        player.wear(boots);
        // A null peer version passes every channel, and the connection must exist before mc.tick()
        // sends controls.
        mc.connection = new ClientPacketListener(serverPlayer, null);
        mc.f_91066_.f_92089_.down = true;
        for (boolean sneak : new boolean[] {false, true}) {
            mc.f_91066_.f_92090_.down = sneak;
            for (int tick = 0; tick < 15; tick++) {
                mc.tick();
                // The client moves its player, with gravity; the server learns the new height.
                player.y += player.m_20184_().f_82480_;
                // For example, an upward speed of 1.3 becomes (1.3 - 0.08) * 0.98 = 1.1956 after
                // one tick.
                player.m_20334_(0, (player.m_20184_().f_82480_ - 0.08) * 0.98, 0);
                serverPlayer.y = player.y;
                server.tick();
            }
            System.out.printf("Sneak %b: speed %.2f, height %.2f, fuel %d, particles %d%n", sneak,
                    serverPlayer.m_20184_().f_82480_, player.y, ImpulseBootsItem.fuel(boots), server.particlesSentTo.size());
        }
        // Logging out makes the boots code forget this player, as the tests check.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
    }
}
