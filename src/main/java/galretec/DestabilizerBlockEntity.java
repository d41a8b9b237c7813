/*
 * Takes energy from its bottom face into a 100,000 store. When full, it turns the aura node at
 * pos.m_7494_() HUNGRY and stays open while paying 100 energy each server tick. Running out closes
 * it, and a random roll either resets the node to NORMAL or taints it and explodes. Rotor angle
 * and speed are stepped on both sides: the client smooths spin-up, the server jumps to target, and
 * update tags carry only energy, open and speed, so the client keeps its own angle. Server ticks
 * flag saves through markUnsaved on changes of open, energy or spinning, and throttle client
 * syncs.
 */
package galretec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.TCSounds;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.NodeApi;

public class DestabilizerBlockEntity extends BlockEntity {
    public static final int CAPACITY = 100_000;
    public static final int RUN_COST = 100;

    private int energy;
    /**
     * -1 never equals a real energy value, so the first server tick always sees the energy as
     * changed.
     */
    private int lastSyncedEnergy = -1;
    /**
     * Starts true so a newly created full device checks for a node on its first tick instead of
     * waiting for its slot in eight.
     */
    private boolean checkNodeImmediate = true;

    public boolean open;
    public float angle;
    public float previousAngle;
    public float speed;

    private LazyOptional<IEnergyStorage> capability = LazyOptional.empty();

    private final IEnergyStorage storage = new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Returns 0 when f_58857_ is null, on the side where f_46443_ is true, and for
            // non-positive amounts, so only the server adds energy.
            if (f_58857_ == null || f_58857_.f_46443_ || maxReceive <= 0) return 0;
            // Only free space is accepted: at 99,950 stored, an offer of 200 takes 50, and
            // simulate returns the same count without changing anything.
            int accepted = Math.min(maxReceive, CAPACITY - energy);
            if (!simulate && accepted > 0) {
                energy += accepted;
                // Reaching exactly full requests a node check on the next server tick.
                if (energy == CAPACITY) checkNodeImmediate = true;
                markUnsaved();
            }
            return accepted;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            // Extraction always yields 0, so the store fills only from outside and drains only
            // through RUN_COST.
            return 0;
        }

        @Override
        public int getEnergyStored() {
            return energy;
        }

        @Override
        public int getMaxEnergyStored() {
            return CAPACITY;
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    };

    public DestabilizerBlockEntity(BlockPos pos, BlockState state) {
        super(ArcaneEngineering.DESTABILIZER_TILE.get(), pos, state);
        capability = LazyOptional.of(() -> storage);
    }

    public int energy() {
        return energy;
    }

    private void markUnsaved() {
        // Marks only when m_46805_ holds for the position.
        if (f_58857_ != null && f_58857_.m_46805_(f_58858_))
            f_58857_.m_46745_(f_58858_).m_8092_(true);
    }

    public static float targetSpeed(int energy) {
        // Rises steeply with fill: full gives 24, half gives 24 × 0.5^2.5 ≈ 4.24, and below
        // RUN_COST it is 0.
        return energy >= RUN_COST ? (float) (24.0 * Math.pow(energy / (double) CAPACITY, 2.5)) : 0.0F;
    }

    public static float interpolatedAngle(float previousAngle, float angle, float partialTick) {
        // When angle has wrapped below previousAngle, it is lifted by 360 so interpolation moves
        // forward. For example, 350 to 10 interpolates toward 370 rather than back through 180,
        // and the result is reduced mod 360.
        float target = angle < previousAngle ? angle + 360.0F : angle;
        return Mth.m_14179_(partialTick, previousAngle, target) % 360.0F;
    }

    private static float normalizeAngle(float value) {
        float wrapped = value % 360.0F;
        // Java's % keeps the sign, so -30 becomes 330 here.
        return wrapped < 0.0F ? wrapped + 360.0F : wrapped;
    }

    public record RotationState(float previousAngle, float angle, float speed) {}

    public static RotationState stepRotation(float angle, float speed, int energy, boolean open, boolean smoothSpeed) {
        // While open, speed is left unchanged and the angle just advances.
        if (!open) {
            if (energy >= RUN_COST) {
                float target = targetSpeed(energy);
                // Client spin-up adds a quarter of the gap, at least 0.1, capped at the target;
                // from 0 toward 4.24 the first step is 1.06. Without smoothing, or when at or
                // above target, speed is set straight to the target.
                if (smoothSpeed && speed < target) {
                    speed = Math.min(target, speed + Math.max(0.1F, (target - speed) * 0.25F));
                } else {
                    speed = target;
                }
            } else if (speed > 1.5F) {
                // Without enough energy, the rotor coasts down by 0.1 per tick to 1.5. It then
                // keeps that speed until the angle is within 1.5 degrees past a multiple of 90.
                speed = Math.max(0.0F, speed - 0.1F);
            } else if (angle % 90.0F <= 1.5F) {
                // Slow enough and near a quarter turn: snap to rest
                return new RotationState(0.0F, 0.0F, 0.0F);
            }
        }
        // previousAngle gets the input angle so renderers can interpolate this step.
        return new RotationState(angle, (angle + speed) % 360.0F, speed);
    }

    public static void advanceRotation(DestabilizerBlockEntity device, boolean smoothSpeed) {
        RotationState state = stepRotation(device.angle, device.speed, device.energy, device.open, smoothSpeed);
        device.previousAngle = state.previousAngle();
        device.angle = state.angle();
        device.speed = state.speed();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Energy is exposed only on the DOWN side; other sides and capabilities go to the parent.
        return cap == ForgeCapabilities.ENERGY && side == Direction.DOWN
                ? capability.cast()
                : super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        capability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // An invalidated LazyOptional stays invalid, so a new one is built on revive.
        capability = LazyOptional.of(() -> storage);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, DestabilizerBlockEntity device) {
        advanceRotation(device, true);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DestabilizerBlockEntity device) {
        boolean oldOpen = device.open;
        boolean oldSpinning = device.speed > 0.0F;
        int oldEnergy = device.energy;

        if (!device.open) {
            advanceRotation(device, false);
            // When full, the node check runs at once if checkNodeImmediate is set, and otherwise
            // only when (m_46467_() + m_121878_()) & 7 is zero. That is one tick in eight, offset
            // per position. The flag is cleared even if no node is found.
            if (device.energy == CAPACITY
                    && (device.checkNodeImmediate || ((level.m_46467_() + pos.m_121878_()) & 7L) == 0L)) {
                device.checkNodeImmediate = false;
                if (level.m_7702_(pos.m_7494_()) instanceof AuraNodeBlockEntity node) {
                    // Opening keeps the node's base and modifier, changes only its type to HUNGRY,
                    // and keeps the charge, which then pays RUN_COST a tick.
                    NodeApi.edit(node, NodeApi.getBase(node), AuraNodeType.HUNGRY, node.nodeModifier());
                    device.open = true;
                    level.m_5594_(null, pos, TCSounds.RUNIC_SHIELD_CHARGE.get(),
                            SoundSource.BLOCKS, 1.0F, 1.0F);
                }
            }
        } else {
            if (level.m_7702_(pos.m_7494_()) instanceof AuraNodeBlockEntity node) {
                // At 100 per tick, a full store keeps the device open for 1000 ticks.
                if (device.energy >= RUN_COST) {
                    device.energy -= RUN_COST;
                } else {
                    device.open = false;
                    // A value of f_46441_.m_188501_() below 0.75 restores the node to NORMAL with
                    // a fail sound; otherwise the node is tainted and an explosion follows.
                    if (level.f_46441_.m_188501_() < 0.75F) {
                        NodeApi.edit(node, NodeApi.getBase(node), AuraNodeType.NORMAL, node.nodeModifier());
                        level.m_5594_(null, pos, TCSounds.CRAFT_FAIL.get(),
                                SoundSource.BLOCKS, 1.0F, 1.0F);
                    } else {
                        NodeApi.configure(node, new AspectList().add(Aspect.TAINT, 1), AuraNodeType.TAINTED,
                                AuraNodeModifier.FADING, false);
                        level.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5,
                                2.0F, Level.ExplosionInteraction.BLOCK);
                    }
                }
            } else {
                // If the node is gone, the device just closes, with no node change or explosion.
                device.open = false;
            }

            // While open, the rotor keeps its current speed instead of going through stepRotation.
            device.previousAngle = device.angle;
            device.angle = (device.angle + device.speed) % 360.0F;
        }

        // Saving is flagged only by changes in open, energy or whether speed is above zero, never
        // by angle alone.
        if (oldOpen != device.open || oldEnergy != device.energy || oldSpinning != device.speed > 0.0F)
            device.markUnsaved();
        boolean energyChanged = device.energy != device.lastSyncedEnergy;
        // True when energy crossed the RUN_COST threshold since the last sync.
        boolean spinningChanged = (device.lastSyncedEnergy < RUN_COST) != (device.energy < RUN_COST);
        // A sync goes out on any open change. An energy change is sent at once when it reaches 0,
        // reaches CAPACITY or crosses RUN_COST, and otherwise only on game ticks divisible by 4,
        // so charging does not sync every tick.
        if (oldOpen != device.open
                || (energyChanged && (device.energy == 0 || device.energy == CAPACITY || spinningChanged
                || level.m_46467_() % 4L == 0L))) {
            device.lastSyncedEnergy = device.energy;
            level.m_7260_(pos, state, state, 3);
        }
    }

    /**
     * Uses the same client and server split as the ticker chosen in DestabilizerBlock.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, DestabilizerBlockEntity device) {
        if (level.f_46443_) clientTick(level, pos, state, device);
        else serverTick(level, pos, state, device);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Energy", energy);
        tag.m_128379_("open", open);
        tag.m_128350_("speed", speed);
        tag.m_128350_("angle", angle);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Energy is clamped to 0..CAPACITY and speed to 0..24, the highest value targetSpeed
        // returns.
        energy = Math.max(0, Math.min(CAPACITY, tag.m_128451_("Energy")));
        boolean oldOpen = open;
        open = tag.m_128471_("open");
        float incomingSpeed = Math.max(0.0F, Math.min(24.0F, tag.m_128457_("speed")));
        // Only full saves carry an angle. In that case speed and angle are taken as stored, and
        // previousAngle equals angle so no jump is interpolated.
        if (tag.m_128441_("angle")) {
            speed = incomingSpeed;
            angle = normalizeAngle(tag.m_128457_("angle"));
            previousAngle = angle;
        } else if (open || oldOpen != open || speed == 0.0F && incomingSpeed > 0.0F) {
            speed = incomingSpeed;
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // angle is left out so the client keeps its own rotation instead of snapping to the
        // server's.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Energy", energy);
        tag.m_128379_("open", open);
        tag.m_128350_("speed", speed);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_).m_82400_(0.25);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
