// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    public enum ExplosionInteraction { BLOCK }
    public record Explosion(double x, double y, double z, float power) {}

    public static class Chunk {
        public boolean unsaved;

        public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }
    }

    public final boolean f_46443_;
    public RandomSource f_46441_ = new RandomSource(System.nanoTime());
    public final Chunk chunk = new Chunk();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<BlockPos> blockUpdates = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> entities = new HashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
    private long time;

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = states.put(pos, state);
        if (old != null) old.m_60734_().m_6810_(old, this, pos, state, false);
        if (m_7702_(pos) == null && state.m_60734_() instanceof BaseEntityBlock block) {
            BlockEntity entity = block.m_142194_(pos, state);
            setBlockEntity(entity);
            BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) entity.type);
            if (ticker != null) tickers.put(pos, ticker);
        }
    }

    public void setBlockEntity(BlockEntity entity) {
        entity.f_58857_ = this;
        entities.put(entity.f_58858_, entity);
    }

    public void removeBlockEntity(BlockPos pos) {
        tickers.remove(pos);
        Optional.ofNullable(entities.remove(pos)).ifPresent(BlockEntity::invalidateCaps);
    }

    public BlockEntity m_7702_(BlockPos pos) { return entities.get(pos); }
    /**
     * Every position counts as loaded here, unlike Minecraft.
     */
    public boolean m_46805_(BlockPos pos) { return true; }
    /**
     * One shared chunk stands for every position.
     */
    public Chunk m_46745_(BlockPos pos) { return chunk; }
    public long m_46467_() { return time; }
    /**
     * Only records the sound here; nothing is played to anyone.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { blockUpdates.add(pos); }

    /**
     * Only records the explosion here; unlike Minecraft, no blocks or entities are hit.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        explosions.add(new Explosion(x, y, z, power));
        return explosions.get(explosions.size() - 1);
    }

    public void tick() {
        new HashMap<>(tickers).forEach((pos, ticker) -> ticker.m_155252_(this, pos, states.get(pos), entities.get(pos)));
        time++;
    }
}
