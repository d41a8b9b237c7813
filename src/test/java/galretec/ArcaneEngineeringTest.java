/*
 * JUnit checks for the mod. Each test instance gets a fresh ServerLevel, a destabilizer placed at
 * POS, its lower energy side, and an aura node one block up that is not yet in the level. Helpers
 * open the node, assert the tainted ending, or make a server player whose boots have already
 * thrusted once. The server is driven by tick() and the client by the shared Minecraft singleton,
 * so MC's connection, player and level carry between tests unless a test sets them again.
 */
package galretec;

import static galretec.ArcaneEngineering.*;
import static galretec.BootsNetwork.*;
import static galretec.DestabilizerBlockEntity.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.event.entity.player.PlayerEvent.*;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import tc4revival.content.*;

class ArcaneEngineeringTest {
    static final BlockPos POS = new BlockPos(3, 64, 5);
    static final Minecraft MC = Minecraft.m_91087_();
    final ServerLevel server = new ServerLevel();
    final AuraNodeBlockEntity node = new AuraNodeBlockEntity(POS.m_7494_());
    /**
     * Field initializers run in order, so placed() sees this instance's server and energy() sees
     * the device just placed.
     */
    final DestabilizerBlockEntity device = placed(server);
    final IEnergyStorage below = energy(device, DOWN);

    static DestabilizerBlockEntity placed(Level level) {
        // The mods are loaded before the first DESTABILIZER.get(), which would fail with nothing
        // registered; every call repeats the load.
        ModLoader.load(Dist.CLIENT);
        level.setBlock(POS, DESTABILIZER.get().m_49966_());
        return (DestabilizerBlockEntity) level.m_7702_(POS);
    }

    static IEnergyStorage energy(DestabilizerBlockEntity device, Direction side) {
        // orElse(null) turns an absent capability into null, which the side and invalidation
        // checks assert.
        return device.getCapability(ForgeCapabilities.ENERGY, side).resolve().orElse(null);
    }

    /**
     * A single tick opens the device only because POS packs to a long whose low three bits are 0
     * (3 << 38, 5 << 12, and 64 & 7 = 0). The phase check therefore needs only m_46467_() - 1 to
     * be a multiple of 8, and the drain test relies on the first tick meeting it.
     */
    void openTheNode() {
        server.setBlockEntity(node);
        below.receiveEnergy(CAPACITY, false);
        server.tick();
    }

    void assertTainted() {
        // The explosion is expected at the centre of the node's block: POS one up, plus 0.5 on
        // each axis.
        assertEquals(List.of(false, AuraNodeType.TAINTED, AuraNodeModifier.FADING, List.of(new Level.Explosion(3.5, 65.5, 5.5, 2))),
                List.of(device.open, node.type, node.modifier, server.explosions));
    }

    ServerPlayer thrusting() {
        // Creating the player adds it to the server. The null version passes every channel, and
        // the tick lets the server act once on Controls(true, false) before the player is
        // returned.
        ServerPlayer player = new ServerPlayer(server);
        player.wear(new ItemStack(IMPULSE_BOOTS.get()));
        MC.connection = new ClientPacketListener(player, null);
        CHANNEL.sendToServer(new Controls(true, false));
        server.tick();
        return player;
    }

    @Test
    void registersAllAndRefusesOtherChannelVersions() {
        assertSame(DESTABILIZER_TILE.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("destabilizer")));
        assertInstanceOf(DestabilizerBlock.Item.class, ForgeRegistries.ITEMS.getValue(id("destabilizer")));
        assertInstanceOf(ImpulseBootsItem.class, ForgeRegistries.ITEMS.getValue(id("impulse_boots")));
        // Version "2" is refused by at least one registered channel, so the constructor throws.
        assertThrows(IllegalStateException.class, () -> new ClientPacketListener(null, "2"));
    }

    @Test
    void flatAnimatedUnbreakableTickingBySide() {
        var block = DESTABILIZER.get();
        assertEquals(List.of(1 / 16.0, RenderShape.ENTITYBLOCK_ANIMATED, false),
                List.of(block.m_7947_(null, null, POS).bounds().maxY(), block.m_7514_(null), block.canEntityDestroy(null, null, POS, null)));
        // The device fills, then a client copy loaded from its tag ticks once beside it. The
        // server sets targetSpeed(50_000) at once, while the copy ends at a quarter of that.
        below.receiveEnergy(50_000, false);
        var copy = placed(new Level(true));
        copy.m_142466_(device.m_5995_());
        server.tick();
        copy.f_58857_.tick();
        assertEquals(List.of(targetSpeed(50_000), targetSpeed(50_000) / 4), List.of(device.speed, copy.speed));
    }

    @Test
    void energyOnlyFromBelowToCapacity() {
        // Capacity is 100_000: after 99_950, a simulated 200 and a real 200 both take 50, so
        // simulation stored nothing. A device in a client Level accepts 0.
        assertEquals(List.of(99_950, 50, 50, 0), List.of(below.receiveEnergy(99_950, false), below.receiveEnergy(200, true),
                below.receiveEnergy(200, false), energy(placed(new Level(true)), DOWN).receiveEnergy(9, false)));
        assertNull(energy(device, UP));
        // Replacing the block drops the capability until reviveCaps() restores it.
        server.setBlock(POS, new Block(null).m_49966_());
        assertNull(energy(device, DOWN));
        device.reviveCaps();
        assertNotNull(energy(device, DOWN));
    }

    @Test
    void spinSlowsAndRests() {
        // Speed 3 falls to 2.9 in one step; with the last flag set, an angle of 180.5 at speed 1
        // comes to rest at 0.
        assertEquals(List.of(2.9F, 0F), List.of(stepRotation(0, 3, 0, false, false).speed(), stepRotation(180.5F, 1, 0, false, true).angle()));
    }

    @Test
    void opensTheNodeOneTickInEight() {
        below.receiveEnergy(CAPACITY, false);
        server.tick();
        // The first tick ran with no node, so opening waits for a later tick in phase. The mask
        // below confirms that phase, with energy still full, the node HUNGRY, FADING kept and one
        // sound played.
        server.setBlockEntity(node);
        node.modifier = AuraNodeModifier.FADING;
        while (!device.open) server.tick();
        assertEquals(List.of(0L, AuraNodeType.HUNGRY, AuraNodeModifier.FADING, CAPACITY, List.of(TCSounds.RUNIC_SHIELD_CHARGE.get())),
                List.of((server.m_46467_() - 1 + POS.m_121878_()) & 7L, node.type, node.modifier, device.energy(), server.sounds));
    }

    @Test
    void drainsThenClosesOneOfTwoWays() {
        openTheNode();
        long opened = server.m_46467_();
        server.f_46441_ = new RandomSource(12345);
        while (device.open) server.tick();
        // Opening to closing takes 1001 ticks and leaves energy at 0; with seed 12345 the node
        // returns to NORMAL.
        assertEquals(List.of(1001L, 0, AuraNodeType.NORMAL), List.of(server.m_46467_() - opened, device.energy(), node.type));
        // Forced open with no energy, the device closes on the next tick, and seed 2994 makes that
        // the tainting close.
        device.open = true;
        server.f_46441_ = new RandomSource(2994);
        server.tick();
        assertTainted();
    }

    @Test
    void breakingItOpenTaints() {
        openTheNode();
        server.setBlock(POS, new Block(null).m_49966_());
        assertTainted();
    }

    @Test
    void savesClampsAndSyncsWithoutAngle() {
        // Four feeds of 1000 give 4000; Energy is then raised to 200_000 in the saved tag to show
        // that loading clamps it to CAPACITY.
        for (int i = 0; i < 4; i++) {
            below.receiveEnergy(1000, false);
            server.tick();
        }
        device.angle = 45;
        var saved = device.saveWithoutMetadata();
        saved.m_128405_("Energy", 200_000);
        device.m_142466_(saved);
        // After loading, angle is still 45 and the m_5995_ tag holds no angle key; the changes
        // leave the chunk unsaved with exactly one block update.
        assertEquals(List.of(CAPACITY, 45F, false, true, 1), List.of(device.energy(), device.angle, device.m_5995_().m_128441_("angle"),
                server.chunk.unsaved, server.blockUpdates.size()));
    }

    @Test
    void rendererDrawsTheOpenTextureAndTurnsTheArms() throws Exception {
        var renderer = (net.minecraft.client.renderer.blockentity.BlockEntityRenderer<DestabilizerBlockEntity>) ModLoader.RENDERERS.renderers.get(DESTABILIZER_TILE.get()).m_173570_(null);
        var drawn = new ArrayList<>();
        var pose = new PoseStack();
        device.open = true;
        // From 350 to 10 the shorter way wraps through 360, a turn of +20. At partial tick 0.25
        // the arms sit at 350 + 5 = 355 degrees, not the 265 a plain lerp gives.
        device.previousAngle = 350;
        device.angle = 10;
        renderer.m_6922_(device, 0.25F, pose, type -> drawn.add(type.texture()), 0, 0);
        // model is a private field of the renderer, so reflection reads the arms part's f_104204_.
        var model = renderer.getClass().getDeclaredField("model");
        model.setAccessible(true);
        drawn.add(((net.minecraft.client.model.geom.ModelPart) model.get(renderer)).m_171324_("root").m_171324_("arms").f_104204_);
        // depth 0 shows the renderer left the pose stack as it found it.
        assertEquals(List.of(id("textures/models/destabilizer_open.png"), (float) Math.toRadians(355), 0), List.of(drawn.get(0), drawn.get(1), pose.depth));
    }

    @Test
    void itemDrawsTheClosedTexture() {
        var drawn = new ArrayList<>();
        var pose = new PoseStack();
        DESTABILIZER_ITEM.get().initializeClient(extension -> extension.getCustomRenderer().m_108829_(null, null, pose, type -> drawn.add(type.texture()), 0, 0));
        assertEquals(List.of(id("textures/models/destabilizer.png"), 0), List.of(drawn.get(0), pose.depth));
    }

    @Test
    void jumpSendsControlsAndThrustsLocally() {
        var remote = thrusting();
        var local = MC.f_91074_ = new Player(MC.f_91073_ = new Level(true));
        local.wear(new ItemStack(IMPULSE_BOOTS.get()));
        MC.f_91066_.f_92089_.down = true;
        for (int i = 0; i < 14; i++) {
            // f_92090_ is down only on the fourteenth tick.
            MC.f_91066_.f_92090_.down = i == 13;
            MC.tick();
            server.tick();
        }
        // The 15 sends are the one from thrusting() plus one per tick. The local player ends at
        // 1.3 upward, while the server player's vertical speed is 0.0.
        assertEquals(List.of(15, 1.3F, 0.0), List.of(server.particlesSentTo.size(), (float) local.m_20184_().f_82480_, remote.m_20184_().f_82480_));
    }

    @Test
    void thrustFromTheMeasuredClimbWithExhaustWithin100() {
        ServerPlayer player = thrusting(), far = new ServerPlayer(server);
        // far is at least 101 blocks away, just past the 100-block exhaust reach, so it must
        // receive nothing.
        far.x = 101;
        player.y = 0.5;
        player.f_19789_ = 3;
        server.tick();
        player.y = 30;
        server.tick();
        player.f_19797_ += 11;
        server.tick();
        // Across the three ticks the climb from 0.5 to 30 is measured, f_19789_ is reset to 0, and
        // each tick's exhaust goes only to the player.
        assertEquals(List.of(0.7F, 0F, List.of(player, player, player)), List.of((float) player.m_20184_().f_82480_, player.f_19789_, server.particlesSentTo));
    }

    @Test
    void permitLastsTwentyTicks() {
        var player = thrusting();
        // The thrust in thrusting() ran while f_19797_ was 0, so the permit still holds at 20 and
        // lapses at 21.
        player.f_19797_ = 20;
        assertTrue(hasFlightPermit(player));
        player.f_19797_ = 21;
        assertFalse(hasFlightPermit(player));
    }

    @Test
    void leavingForgetsThePlayer() {
        var player = thrusting();
        // Each leaving event is posted for a different thrusting player; after them, the next tick
        // sends no exhaust and the first player has no permit.
        for (var event : List.of(new PlayerLoggedOutEvent(player), new PlayerChangedDimensionEvent(thrusting()), new PlayerRespawnEvent(thrusting())))
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        int sent = server.particlesSentTo.size();
        server.tick();
        assertEquals(List.of(sent, false), List.of(server.particlesSentTo.size(), hasFlightPermit(player)));
    }

    @Test
    void bootsBurnTheirDurability() {
        var player = thrusting();
        var boots = player.m_6844_(net.minecraft.world.entity.EquipmentSlot.FEET);
        // Damage MAX_FUEL - 1 leaves one unit: the first consume spends it, the second fails, fuel
        // reads 0, and the player is no longer eligible.
        boots.m_41721_(ImpulseBootsItem.MAX_FUEL - 1);
        assertEquals(List.of(true, false, 0, false), List.of(ImpulseBootsItem.consume(boots), ImpulseBootsItem.consume(boots), ImpulseBootsItem.fuel(boots), eligible(player)));
    }
}
