package vn.renmemex;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import vn.renmemex.client.VNClientState;

/**
 * The mod loaded as the host loads it, and a fresh world: a flat stone floor at y 63 (ground height 64)
 * from -32 to 32, and the local client's player on it at (0.5, 64, 20.5).
 */
public final class TestWorld {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.createLevel();
    public final Minecraft client = Minecraft.m_91087_();
    public final ServerPlayer player;

    public TestWorld() throws Exception {
        ModLoader.load(Dist.CLIENT);
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) level.m_46597_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
        }
        VNClientState.clearAll();
        player = client.join(level);
        player.m_6034_(0.5, 64, 20.5);
    }

    /** Server and client ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Another player on the server, with no client on its connection. */
    public ServerPlayer remotePlayer(double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(level);
        p.m_6034_(x, y, z);
        server.m_6846_().join(p);
        return p;
    }

    public <T extends Entity> List<T> all(Class<T> type) {
        return level.m_45976_(type, Level.EVERYWHERE);
    }

    public long particles(ParticleOptions type) {
        return level.sentParticles.stream().filter(p -> p.type() == type).count();
    }

    public long sounds(SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound().equals(sound)).count();
    }

    public static <T> List<T> packets(ServerPlayer p, Class<T> type) {
        return p.f_8906_.f_9742_.received.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Enough health to live through a fight. */
    public static <T extends LivingEntity> T tough(T e) {
        e.m_21051_(Attributes.f_22276_).m_22100_(1.0E6);
        e.m_21153_(1.0E6F);
        return e;
    }

    /** Replaces the entity's random source. */
    public static void setRandom(Entity e, RandomSource random) throws ReflectiveOperationException {
        Field f = Entity.class.getDeclaredField("f_19796_");
        f.setAccessible(true);
        f.set(e, random);
    }

    /** Gives the entity a random source whose coin and rolls are fixed: nextInt 0, doubles and floats 0.5. */
    public static void fixRandom(Entity e, boolean coin) throws ReflectiveOperationException {
        setRandom(e, new RandomSource(0) {
            @Override public boolean m_188499_() { return coin; }
            @Override public double m_188500_() { return 0.5; }
            @Override public float m_188501_() { return 0.5F; }
            @Override public int m_188503_(int bound) { return 0; }
            @Override public double m_188583_() { return 0; }
        });
    }
}
