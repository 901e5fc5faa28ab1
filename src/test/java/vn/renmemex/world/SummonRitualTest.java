/*
 * Builds altars in a TestWorld and ticks it to check when the star ritual summons the boss and
 * when it does not. altar() lays a 3x3 layer, a top block and a dropped star. The first test
 * follows the charge from the tick the altar is found to the spawn, counting shakes, lightning,
 * particles and sounds. The second sets up three broken or cut-short altars and checks that none
 * summons.
 */
package vn.renmemex.world;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import vn.renmemex.TestWorld;
import vn.renmemex.entity.VNDragonEntity;
import vn.renmemex.network.ShakePacket;
import vn.renmemex.registry.ModParticles;
import vn.renmemex.registry.ModSounds;

class SummonRitualTest {
    private TestWorld world;

    @BeforeEach
    void setUp() throws Exception {
        world = new TestWorld();
    }

    /** A nether star resting on the top block at (x, 65, 0) over a 3x3 layer at y 64. */
    private ItemEntity altar(int x, Block layer, Block top) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) world.level.m_46597_(new BlockPos(x + dx, 64, dz), layer.m_49966_());
        }
        world.level.m_46597_(new BlockPos(x, 65, 0), top.m_49966_());
        ItemEntity star = new ItemEntity(world.level, x + 0.5, 66, 0.5, new ItemStack(Items.f_42686_));
        world.level.m_7967_(star);
        return star;
    }

    @Test
    void starOnBeaconOverAltarSummonsTheBoss() {
        ItemEntity star = altar(0, Blocks.f_50721_, Blocks.f_50273_);
        // outside at z 150.5 and beyond at z 250.5 bracket the reach of the spawn shake: four
        // packets reach the first, none the second.
        ServerPlayer outside = world.remotePlayer(0.5, 64, 150.5), beyond = world.remotePlayer(0.5, 64, 250.5);
        world.tick(10); // the altar is found on the tenth tick, its first charge tick
        assertEquals(1, world.sounds(SoundEvents.f_11894_));
        // 78 more ticks, to tick 88: still no boss, but three shakes to world.player, one
        // GOLDEN_FLASH and two lightning bolts.
        world.tick(78);
        assertTrue(world.all(VNDragonEntity.class).isEmpty());
        assertEquals(3, TestWorld.packets(world.player, ShakePacket.class).size());
        assertEquals(1, world.particles(ModParticles.GOLDEN_FLASH.get()));
        assertEquals(2, world.all(LightningBolt.class).size());
        // The boss appears on tick 89 with the boss reward 10000, 80 SPARK_BURST and 80
        // APPEAR_IMPLOSION particles and one FIRE_EXPLO sound.
        world.tick(1);
        VNDragonEntity boss = world.all(VNDragonEntity.class).get(0);
        assertTrue(boss.isBoss());
        assertEquals(10000, boss.m_213860_());
        assertEquals(80, world.particles(ModParticles.SPARK_BURST.get()));
        assertEquals(80, world.particles(ModParticles.APPEAR_IMPLOSION.get()));
        assertEquals(4, TestWorld.packets(outside, ShakePacket.class).size());
        assertTrue(TestWorld.packets(beyond, ShakePacket.class).isEmpty());
        assertEquals(1, world.sounds(ModSounds.FIRE_EXPLO.get()));
        // world.player ends at 15 with f_19597_, while outside at z 150.5 keeps 20.
        assertEquals(15, world.player.m_21223_());
        assertNotNull(world.player.getEffect(MobEffects.f_19597_));
        assertEquals(20, outside.m_21223_());
        assertTrue(star.isRemoved());
    }

    @Test
    void noRitualWithAMixedLayerWithoutABeaconOrOnceTheStarIsGone() {
        // The altar at 0 has one layer block replaced at (1, 64, 1), the altar at 20 has stone as
        // its top, and the altar at -20 is whole.
        altar(0, Blocks.f_50074_, Blocks.f_50273_);
        world.level.m_46597_(new BlockPos(1, 64, 1), Blocks.f_50090_.m_49966_());
        altar(20, Blocks.f_50074_, Blocks.STONE);
        ItemEntity star = altar(-20, Blocks.f_50074_, Blocks.f_50273_);
        world.tick(50);
        // The star at -20 is removed after 50 ticks, and 50 more ticks pass without a spawn.
        star.m_146870_();
        world.tick(50);
        assertTrue(world.all(VNDragonEntity.class).isEmpty());
        // Every particle sent has x below -10, so only the altar at -20 ever showed an effect.
        assertTrue(world.level.sentParticles.stream().allMatch(p -> p.x() < -10));
    }
}
