/*
 * Runs the mod end to end as a plain program. It loads the mod for the client side, lays out a
 * floor and a small raised piece at the origin with an item resting on top, and places a player
 * with 2000 health twelve blocks away. It then drives server and client ticks together, stopping
 * after 600 ticks or once the player's m_6084_ check fails. Every 20th tick it prints one report,
 * counting only what was added since the previous report by keeping three saved list sizes as
 * marks. The first boss seen and the first client boss bar are each announced once, guarded by two
 * flags.
 */
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import vn.renmemex.client.VNClientState;
import vn.renmemex.entity.VNDragonBallEntity;
import vn.renmemex.entity.VNDragonEntity;

/**
 * The start. It does the host's part on the stand-in host (stubs/): loads the mod as the client with its
 * integrated server, builds a flat level with a gold altar, a beacon and a nether star resting on it, lets a
 * well armoured survival player stand by, and runs server and client ticks, printing what happened each second.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.createLevel();
        // A 97 by 97 square of stone at y 63, with x and z each running from -48 to 48, so things
        // stand at height 64.
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) level.m_46597_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
        }
        // A 3 by 3 layer at y 64 around the origin; together with the single block set at (0, 65,
        // 0) next, it forms the centre piece the item is dropped onto.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50074_.m_49966_());
        }
        level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50273_.m_49966_());
        Minecraft client = Minecraft.m_91087_();
        ServerPlayer player = client.join(level);
        // The player starts at x 12.5, twelve blocks east of the centre and outside the 3 by 3
        // layer, on the floor at height 64.
        player.m_6034_(12.5, 64, 0.5);
        // Well armoured: enough health to live through a few volleys and the aura strikes.
        player.m_21051_(Attributes.f_22276_).m_22100_(2000);
        player.m_21153_(2000);
        // Dropped at y 66, just above the top block at y 65, so it comes to rest on the centre
        // piece.
        level.m_7967_(new ItemEntity(level, 0.5, 66, 0.5, new ItemStack(Items.f_42686_)));

        // Marks into three logs that only grow. Each report reads from its mark to the current end
        // and then moves the mark, so nothing is counted twice.
        int particles = 0, packets = 0, sounds = 0;
        boolean spawned = false, bar = false;
        // Runs at most 600 ticks, and ends early after the first tick on which the player's
        // m_6084_ is false; the closing line uses the same check.
        for (int tick = 1; tick <= 600 && player.m_6084_(); tick++) {
            server.tick();
            client.tick();
            // Reports fall on ticks 20, 40, ... 600, so there are at most 30 of them; the ticks in
            // between only advance the server and the client.
            if (tick % 20 != 0) continue;
            client.frame(0.5F);
            List<VNDragonEntity> dragons = level.m_45976_(VNDragonEntity.class, Level.EVERYWHERE);
            // Printed once, at the first report that finds any dragon; the position and health
            // come from the first entry in the list.
            if (!spawned && !dragons.isEmpty()) {
                spawned = true;
                System.out.println("tick " + tick + ": the ritual summoned the boss at " + dragons.get(0).m_20182_()
                        + " with " + dragons.get(0).m_21223_() + " health");
            }
            if (!bar && !VNClientState.BARS.isEmpty()) {
                bar = true;
                // With several bars, the one the map's iterator yields first is the one reported.
                VNClientState.ClientBar b = VNClientState.BARS.values().iterator().next();
                System.out.println("tick " + tick + ": the client holds the boss bar \"" + b.name.getString() + "\" at " + b.progress);
            }
            // Particles are grouped by registry path (see name), packets by simple class name, and
            // sounds by the path of their location. Dragons and balls are counted across the whole
            // level, not just those added since the last report.
            System.out.println("tick " + tick + ": particles " + count(level.sentParticles.subList(particles, level.sentParticles.size()),
                    p -> name(Registry.get(Registries.PARTICLE_TYPE).keyOf((ParticleType<?>) p.type())))
                    + ", packets to the player " + count(player.f_8906_.f_9742_.received.subList(packets, player.f_8906_.f_9742_.received.size()),
                    p -> p.getClass().getSimpleName())
                    + ", sounds " + count(level.sounds.subList(sounds, level.sounds.size()), s -> s.sound().location().path())
                    + ", dragons " + dragons.size() + ", balls in flight " + level.m_45976_(VNDragonBallEntity.class, Level.EVERYWHERE).size()
                    + ", player health " + player.m_21223_());
            // The marks move only after printing, so the next report starts where this one ended.
            particles = level.sentParticles.size();
            packets = player.f_8906_.f_9742_.received.size();
            sounds = level.sounds.size();
        }
        System.out.println(player.m_6084_() ? "the player survived" : "the player fell to the dragon");
    }

    /**
     * Tallies the items by the key that name gives each one. The TreeMap keeps keys in
     * alphabetical order, and merge with Integer::sum starts a key at 1 and adds 1 for each
     * repeat. For example, keys [b, a, b] give {a=1, b=2}, and an empty list gives {}.
     */
    private static <T> Map<String, Integer> count(List<T> things, Function<T, String> name) {
        Map<String, Integer> counts = new TreeMap<>();
        things.forEach(t -> counts.merge(name.apply(t), 1, Integer::sum));
        return counts;
    }

    /**
     * A particle type with no registry key is tallied under "vanilla"; otherwise only the path is
     * kept and the namespace is dropped.
     */
    private static String name(ResourceLocation id) {
        return id == null ? "vanilla" : id.path();
    }
}
