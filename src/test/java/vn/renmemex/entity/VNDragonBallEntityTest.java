/*
 * Checks the dragon ball projectile in its two kinds: type 1, which the test names call the fire
 * ball, and type 2, the thunder ball. It covers what an impact damages, burns, fills and spawns,
 * the thunder ball's bursts in flight, the 600-tick life, how a ball reacts when hit, that the
 * dragon family is spared, and what saving keeps. ball builds one and launches it along z.
 * noSpirit and TestWorld.fixRandom pin its random draws so the Fire Spirit roll goes one way or
 * the other.
 */
package vn.renmemex.entity;

import static org.junit.jupiter.api.Assertions.*;


import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import vn.renmemex.TestWorld;
import vn.renmemex.registry.ModEntities;
import vn.renmemex.registry.ModParticles;
import vn.renmemex.registry.ModSounds;

class VNDragonBallEntityTest {
    /**
     * Type, owner, position and a speed along z are all set before the ball enters the level.
     */
    static VNDragonBallEntity ball(TestWorld w, int type, Entity owner, double x, double y, double z, double dz) {
        VNDragonBallEntity b = ModEntities.VN_DRAGON_BALL.get().m_20615_(w.level);
        b.setBallType(type);
        b.m_5602_(owner);
        b.m_6034_(x, y, z);
        b.m_20334_(0, 0, dz);
        w.level.m_7967_(b);
        return b;
    }

    /** No Fire Spirit roll (nextInt 1), and nextFloat 0.5. */
    static void noSpirit(Entity e) throws Exception {
        // Only these two draws are fixed; all others come from the source seeded with 0.
        TestWorld.setRandom(e, new RandomSource(0) {
            @Override public int m_188503_(int bound) { return 1; }
            @Override public float m_188501_() { return 0.5F; }
        });
    }

    static Block at(TestWorld w, int x, int y, int z) {
        return w.level.m_8055_(new BlockPos(x, y, z)).block();
    }

    @Test
    void fireBallHitsBurnsFillsStripAndSplashes() throws Exception {
        TestWorld w = new TestWorld();
        VNDragonEntity owner = VNDragonEntity.spawnBoss(w.level, 5000, 100, 0);
        ServerPlayer p = TestWorld.tough(w.player);
        // Measured from the hit near (0.5, 19): near is about 8 blocks away and inside the splash,
        // far about 15 away and outside it.
        ServerPlayer near = TestWorld.tough(w.remotePlayer(8.5, 64, 19.5)), far = TestWorld.tough(w.remotePlayer(15.5, 64, 19.5));
        // A block inside the fill box, placed to show that existing blocks are left alone.
        w.level.m_46597_(new BlockPos(0, 66, 25), Blocks.STONE.m_49966_());
        // Heads along +z at 1 a tick from z 18.5 toward the player at 20.5, reaching it within the
        // two ticks run.
        VNDragonBallEntity b = ball(w, 1, owner, 0.5, 64.5, 18.5, 1);
        noSpirit(b);
        w.tick(2);
        assertFalse(b.m_6084_());
        assertEquals(1.0E6F - 15.5F - 3, p.m_21223_()); // 12 + 0.5 x 7 direct, then 3 splash
        // The direct hit also sets the player burning for 100 ticks.
        assertEquals(100, p.fireTicks());
        assertEquals(1.0E6F - 3, near.m_21223_());
        assertEquals(1.0E6F, far.m_21223_());
        // hit from block (0, 64, 19) heading +z: 12 along each way, 3 across, 1..5 up
        assertSame(Blocks.f_50083_, at(w, 0, 69, 31));
        assertSame(Blocks.f_50083_, at(w, 3, 65, 7));
        assertSame(Blocks.f_50083_, at(w, -3, 67, 19));
        // Just outside the box: 13 along, 4 across, 6 up, and the floor level itself.
        assertSame(Blocks.AIR, at(w, 0, 65, 32));
        assertSame(Blocks.AIR, at(w, 4, 65, 19));
        assertSame(Blocks.AIR, at(w, 0, 70, 19));
        assertSame(Blocks.AIR, at(w, 1, 64, 25));
        assertSame(Blocks.STONE, at(w, 0, 66, 25));
    }

    @Test
    void rareFireBallSummonsFireSpiritInstead() throws Exception {
        TestWorld w = new TestWorld();
        VNDragonBallEntity b = ball(w, 1, null, 0.5, 64.5, 0.5, 0);
        // Falling straight down from 64.5, it hits the floor on the first tick. fixRandom's
        // nextInt of 0 makes the spirit roll succeed, where noSpirit's 1 avoids it.
        b.m_20334_(0, -1, 0);
        TestWorld.fixRandom(b, false);
        w.tick(1);
        FireVNEntity spirit = w.all(FireVNEntity.class).get(0);
        assertTrue(spirit.m_6084_());
        // The spirit's max health equals what createAttributes sets, so it was created with its
        // attributes.
        assertEquals(FireVNEntity.createAttributes().m_22265_().values().get(Attributes.f_22276_), spirit.m_21233_(), 0);
        assertFalse(b.m_6084_());
        // The summoning takes the place of the fill.
        assertSame(Blocks.AIR, at(w, 0, 65, 0));
    }

    @Test
    void thunderBallBurstsAndStrikesWide() throws Exception {
        TestWorld w = new TestWorld();
        Entity prime = ModEntities.VN_DRAGON_PRIME.get().m_20615_(w.level); // multiplier 25
        // Measured from the ball's column at (0.5, 0.5): near is 5 blocks off, mid (the local
        // player) 20, and far 45.
        ServerPlayer near = TestWorld.tough(w.remotePlayer(5.5, 64, 0.5)), mid = TestWorld.tough(w.player);
        ServerPlayer far = TestWorld.tough(w.remotePlayer(45.5, 64, 0.5));
        VNDragonBallEntity b = ball(w, 2, prime, 0.5, 70, 0.5, 0);
        // Bursts come every 33 ticks: none through tick 32, the first on tick 33, and the second
        // on tick 66.
        w.tick(32);
        assertEquals(0, w.particles(ModParticles.THUNDER_BURST.get()));
        w.tick(1);
        assertEquals(1, w.particles(ModParticles.THUNDER_BURST.get()));
        w.tick(32);
        assertEquals(1, w.particles(ModParticles.THUNDER_BURST.get()));
        w.tick(1);
        assertEquals(2, w.particles(ModParticles.THUNDER_BURST.get()));
        // Moved just above the floor and sent downward, so the next tick is the impact.
        b.m_6034_(0.5, 64.5, 0.5);
        b.m_20334_(0, -1, 0);
        w.tick(1);
        assertFalse(b.m_6084_());
        assertEquals(1, w.particles(ModParticles.FLASH_BOOM.get()));
        assertEquals(1, w.particles(ModParticles.SHOCK_RING.get()));
        assertEquals(1, w.particles(ModParticles.EARTHWAKE.get()));
        assertEquals(1, w.sounds(ModSounds.THUNDER_VN.get()));
        // 375 is 15 scaled by the prime's multiplier of 25; the damage reaches 20 blocks but not
        // 45.
        assertEquals(1.0E6F - 375, near.m_21223_());
        assertEquals(1.0E6F - 375, mid.m_21223_());
        assertEquals(1.0E6F, far.m_21223_());
        // The effect reaches the player 5 blocks away but not the one at 20, so its radius is
        // smaller than the damage's.
        assertNotNull(near.getEffect(MobEffects.f_19597_));
        assertNull(mid.getEffect(MobEffects.f_19597_));
    }

    @Test
    void ballIsGoneAfter600Ticks() throws Exception {
        TestWorld w = new TestWorld();
        // Placed high with no speed; it is expected to be alive after 600 ticks and gone on the
        // 601st.
        VNDragonBallEntity b = ball(w, 1, null, 0.5, 100, 0.5, 0);
        w.tick(600);
        assertTrue(b.m_6084_());
        w.tick(1);
        assertFalse(b.m_6084_());
    }

    @Test
    void onlyFireBallTurnsOnLivingAttacker() throws Exception {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        // Both start at the player's eye height at z 12.5, moving along +z at 0.3 toward the
        // player.
        VNDragonBallEntity fire = ball(w, 1, null, 0.5, p.m_20188_(), 12.5, 0.3);
        VNDragonBallEntity thunder = ball(w, 2, null, 0.5, p.m_20188_(), 12.5, 0.3);
        DamageSources src = w.level.m_269111_();
        // A hit from another ball, or any hit on the thunder ball, is refused: the call returns
        // false and the speed and owner stay unchanged.
        assertFalse(fire.m_6469_(src.m_269299_(thunder, thunder), 1));
        assertEquals(0.3, fire.m_20184_().f_82481_);
        assertFalse(thunder.m_6469_(src.m_269299_(p, p), 1));
        assertEquals(0.3, thunder.m_20184_().f_82481_);
        assertNull(thunder.m_19749_());
        // When a living player hits it, the fire ball turns around. Its speed becomes 1.6 along
        // -z, away from the player at z 20.5, with nothing left in x or y, and the player becomes
        // its owner.
        assertTrue(fire.m_6469_(src.m_269299_(p, p), 1));
        assertEquals(-1.6, fire.m_20184_().f_82481_, 1.0E-9); // away from the player
        assertEquals(0, fire.m_20184_().f_82479_ + fire.m_20184_().f_82480_, 1.0E-9);
        assertSame(p, fire.m_19749_());
    }

    @Test
    void vnFamilyTakesNoHit() throws Exception {
        TestWorld w = new TestWorld();
        // The spirit stands 2 blocks ahead of a fire ball moving along +z; the ball is spent
        // within two ticks, yet the spirit keeps full health.
        FireVNEntity spirit = FireVNEntity.create(w.level);
        spirit.m_6034_(0.5, 64, 5.5);
        w.level.m_7967_(spirit);
        VNDragonBallEntity b = ball(w, 1, null, 0.5, 64.5, 3.5, 1);
        noSpirit(b);
        w.tick(2);
        assertFalse(b.m_6084_());
        assertEquals(spirit.m_21233_(), spirit.m_21223_());
    }

    @Test
    void saveKeepsTypeAndReloadedThunderRestartsTimer() throws Exception {
        TestWorld w = new TestWorld();
        VNDragonBallEntity loaded = null;
        // Each kind is saved, then loaded into a ball first set to the other kind (3 - type), so
        // the check proves the tag overwrote it.
        for (int type = 1; type <= 2; type++) {
            VNDragonBallEntity saved = ModEntities.VN_DRAGON_BALL.get().m_20615_(w.level);
            loaded = ModEntities.VN_DRAGON_BALL.get().m_20615_(w.level);
            saved.setBallType(type);
            loaded.setBallType(3 - type);
            CompoundTag tag = new CompoundTag();
            saved.m_7380_(tag);
            loaded.m_7378_(tag);
            assertEquals(type, loaded.getBallType());
        }
        // The last ball loaded is a thunder ball; once added, it waits the full 33 ticks again
        // before its first burst.
        w.level.m_7967_(loaded);
        w.tick(32);
        assertEquals(0, w.particles(ModParticles.THUNDER_BURST.get()));
        w.tick(1);
        assertEquals(1, w.particles(ModParticles.THUNDER_BURST.get()));
    }
}
