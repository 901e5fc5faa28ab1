// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Blocks in a map (air where unset), entities, game time and the sounds played. Added entities are found
 * at once and tick from the next tick; removed ones leave at the end of the tick.
 */
public abstract class Level {
    public record PlayedSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {}

    /** A box holding the whole world. */
    public static final AABB EVERYWHERE = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    private static long column(int x, int z) {
        return (long) x << 32 | (z & 0xFFFFFFFFL);
    }

    public BlockState m_8055_(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(column(pos.x(), pos.z()));
        BlockState state = column == null ? null : column.get(pos.y());
        return state == null ? Blocks.AIR.m_49966_() : state;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        TreeMap<Integer, BlockState> column = columns.computeIfAbsent(column(pos.x(), pos.z()), k -> new TreeMap<>());
        if (state.m_60795_()) column.remove(pos.y());
        else column.put(pos.y(), state);
        return true;
    }

    /** One above the top block of the column, or the minimum build height for an empty one. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so any stored block counts, while
        // MOTION_BLOCKING_NO_LEAVES skips leaves and blocks that don't block motion.
        TreeMap<Integer, BlockState> column = columns.get(column(x, z));
        return column == null || column.isEmpty() ? m_141937_() : column.lastKey() + 1;
    }

    public int m_141937_() {
        return -64;
    }

    /**
     * The same entity can be added twice here and then tick twice, while Minecraft refuses an
     * entity whose UUID is already present.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public List<? extends Player> m_6907_() {
        return m_45976_(Player.class, EVERYWHERE);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /**
     * Every sound is recorded, even for the excepted player, while a server level sends it to all
     * other players.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
    }

    /**
     * Always null here, as on a client level, while a server level returns its server.
     */
    public MinecraftServer m_7654_() {
        return null;
    }

    public long m_46467_() {
        return gameTime;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /** One tick: game time moves on, each entity present at the start ticks, removed ones leave. */
    public void tickAll() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
