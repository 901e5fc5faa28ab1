/*
 * Drives VNDragonEntity through a TestWorld tick by tick and checks what it leaves behind: heights
 * and motion, navigation destinations, counted sounds and particles, packets sent to players, and
 * saved tags. Each test gets its own world from setUp, spawns the boss through boss() or
 * spawnBoss, and advances the server only with world.tick, so every asserted count is what those
 * ticks produced. Several tests make world.player creative so the boss picks no target by itself.
 * The combat tests instead harden players with TestWorld.tough and steer random choices with
 * TestWorld.fixRandom. Minions are found with minions(), which filters the dragons present in the
 * world.
 */
package vn.renmemex.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import vn.renmemex.TestWorld;
import vn.renmemex.network.BossBarPacket;
import vn.renmemex.network.ShakePacket;
import vn.renmemex.registry.ModEntities;
import vn.renmemex.registry.ModParticles;
import vn.renmemex.registry.ModSounds;

class VNDragonEntityTest {
    private TestWorld world;

    @BeforeEach
    void setUp() throws Exception {
        // A new TestWorld for each test, so the sounds, particles and packets counted below come
        // from this test's world alone.
        world = new TestWorld();
    }

    private VNDragonEntity boss() {
        // Spawned at y 76, inside the 74 to 79 band that the wander test expects destinations in.
        return VNDragonEntity.spawnBoss(world.level, 0.5, 76, 0.5);
    }

    private DamageSource hitBy(LivingEntity attacker) {
        // Builds the source from m_269111_ with the attacker given for both arguments of
        // m_269299_.
        return world.level.m_269111_().m_269299_(attacker, attacker);
    }

    private List<VNDragonEntity> minions() {
        // Every dragon in the world whose isMinion is set, in the order world.all returns them.
        return world.all(VNDragonEntity.class).stream().filter(VNDragonEntity::isMinion).toList();
    }

    @Test
    void flightKeepsTheBossInItsBandOverTheTerrain() {
        // With the only player creative the boss takes no target on its own, as the retaliation
        // test shows with m_5448_ staying null, so only flight moves it here.
        world.player.creative = true;
        VNDragonEntity d = VNDragonEntity.spawnBoss(world.level, 0.5, 100, 0.5);
        // From 100, above the cap, one tick brings the boss to 98, with f_82480_ of its motion at
        // -0.15.
        world.tick(1);
        assertEquals(98, d.m_20186_(), 1e-9);
        assertEquals(-0.15, d.m_20184_().f_82480_, 1e-9);
        d.m_6034_(0.5, 65, 0.5);
        // A path toward y 60, below the band; after one tick the boss is at 74.5 with no vertical
        // motion, and m_26571_ is true, the state the wander test waits to leave.
        d.m_21573_().m_26519_(20, 60, 0, 0.3);
        world.tick(1);
        assertEquals(74.5, d.m_20186_(), 1e-9);
        assertEquals(0, d.m_20184_().f_82480_);
        assertTrue(d.m_21573_().m_26571_());
        // At 70, below the band, one tick gives an upward f_82480_ of 0.22.
        d.m_6034_(0.5, 70, 0.5);
        world.tick(1);
        assertEquals(0.22, d.m_20184_().f_82480_, 1e-9);
        d.m_6034_(1000.5, 100, 0.5); // no terrain below: the cap does not apply
        // Motion is zeroed so the 100 asserted next comes from the flight step alone.
        d.m_20256_(Vec3.ZERO);
        world.tick(1);
        assertEquals(100, d.m_20186_(), 1e-9);
        world.level.m_46597_(new BlockPos(1000, 95, 0), Blocks.STONE.m_49966_()); // a peak above the cap
        d.m_6034_(1000.5, 106.5, 0.5);
        for (int i = 0; i < 10; i++) {
            world.tick(1);
            assertEquals(106.5, d.m_20186_(), 1e-9); // the cap does not pull it into the peak
        }
    }

    @Test
    void wanderPointsLieInTheBandWithinTwentyBlocks() {
        world.player.creative = true;
        VNDragonEntity d = boss();
        // Five picks in a row: the inner loop ticks until m_26571_ turns false, then the
        // destination must lie within 20 of the boss in f_82479_ and f_82481_ and between 74 and
        // 79 in f_82480_.
        for (int picks = 0; picks < 5; picks++) {
            while (d.m_21573_().m_26571_()) world.tick(1);
            Vec3 to = d.m_21573_().destination();
            assertTrue(Math.abs(to.f_82479_ - d.m_20185_()) <= 20 && Math.abs(to.f_82481_ - d.m_20189_()) <= 20, to.toString());
            assertTrue(to.f_82480_ >= 74 && to.f_82480_ <= 79, to.toString());
            d.m_21573_().m_26573_();
        }
    }

    @Test
    void targetsTheNearestPlayerAndFiresVolleysOfSeven() {
        TestWorld.tough(world.player);
        TestWorld.tough(world.remotePlayer(0.5, 64, -40.5));
        // After one tick the boss must target world.player rather than the remote player at z
        // -40.5.
        VNDragonEntity d = boss();
        world.tick(1);
        assertSame(world.player, d.m_5448_());
        int lastShot = 0, shots = 0;
        // Runs until the second DRAGON_ATTACK_01 sound, counting a shot on each tick where
        // SPARK_BURST particles grow; that spans one volley of seven, with 32 ticks from its last
        // shot to the next sound.
        while (world.sounds(ModSounds.DRAGON_ATTACK_01.get()) < 2) {
            long before = world.particles(ModParticles.SPARK_BURST.get());
            world.tick(1);
            if (world.particles(ModParticles.SPARK_BURST.get()) > before) {
                lastShot = d.f_19797_;
                shots++;
            }
        }
        assertEquals(7, shots);
        assertEquals(32, d.f_19797_ - lastShot);
    }

    @Test
    void phaseTwoFiresTwelveSpreadThunderBallsAndMinionsTwo() {
        TestWorld.tough(world.player);
        VNDragonEntity d = boss();
        // Health 100 is under the boss threshold of 120 found in the phase test, so this whole
        // test runs in phase two.
        d.m_21153_(100);
        Set<VNDragonBallEntity> balls = new HashSet<>(), minionBalls = new HashSet<>();
        for (int t = 0; t < 80; t++) { // one volley of the boss; the minions fire again from tick 60
            world.tick(1);
            for (VNDragonBallEntity ball : world.all(VNDragonBallEntity.class)) {
                // The sets keep each ball once although it is seen on many ticks; the t < 50 limit
                // keeps only the first minion's opening volley.
                if (ball.m_19749_() == d) balls.add(ball);
                else if (ball.m_19749_() == minions().get(0) && t < 50) minionBalls.add(ball);
            }
        }
        assertEquals(12, balls.size());
        assertTrue(balls.stream().allMatch(b -> b.getBallType() == 2));
        // Spread means at least two balls with different normalized motion, compared as strings.
        assertTrue(balls.stream().map(b -> b.m_20184_().m_82541_().toString()).distinct().count() > 1);
        assertEquals(2, minionBalls.size());
    }

    @Test
    void retaliatesOnlyAgainstAttackersOutsideItsFamily() {
        world.player.creative = true;
        VNDragonEntity d = boss();
        // This minion is created but never added to the level; it only serves as the attacker.
        VNDragonEntity minion = ModEntities.VN_DRAGON.get().m_20615_(world.level);
        minion.setMinion(true);
        // A hit from a minion leaves m_5448_ null; a hit from the creative player, otherwise
        // ignored, makes that player the target.
        d.m_6469_(hitBy(minion), 1);
        world.tick(1);
        assertNull(d.m_5448_());
        d.m_6469_(hitBy(world.player), 1);
        world.tick(1);
        assertSame(world.player, d.m_5448_());
    }

    @Test
    void auraStrikesLightningThenEarthquakeButSparesCreativePlayers() throws Exception {
        // The victim is hardened with tough; the creative remote player is the control who must
        // stay untouched.
        ServerPlayer victim = TestWorld.tough(world.player), creative = world.remotePlayer(5.5, 64, 20.5);
        creative.creative = true;
        VNDragonEntity d = boss();
        for (ServerPlayer p : List.of(victim, creative)) {
            // Both players start with the same timers, so any difference afterward comes from the
            // aura.
            p.getPersistentData().m_128405_("vn_lightning_t", 176);
            p.getPersistentData().m_128405_("vn_quake_t", 176);
        }
        // With fixRandom true the aura run on tick 4 takes the lightning path only: vn_lightning_t
        // becomes -40 while vn_quake_t stays 176.
        TestWorld.fixRandom(d, true);
        world.tick(4); // the aura runs every fourth tick
        assertEquals(1.0E6 - 18, victim.m_21223_(), 0.1);
        assertEquals(1, victim.getEffect(MobEffects.f_19597_).amplifier());
        assertEquals(-40, victim.getPersistentData().m_128451_("vn_lightning_t"));
        assertEquals(176, victim.getPersistentData().m_128451_("vn_quake_t"));
        assertEquals(1, world.particles(ModParticles.YELLOW_LIGHTNING.get()));
        assertEquals(1, world.sounds(ModSounds.THUNDER_VN.get()));
        // With fixRandom false the run on tick 8 brings the quake: 8 more damage for 26 in all,
        // f_19597_ raised from amplifier 1 to 3, f_19613_ at 4, an upward f_82480_ of 0.25 and one
        // ShakePacket.
        TestWorld.fixRandom(d, false);
        world.tick(4);
        assertEquals(1.0E6 - 26, victim.m_21223_(), 0.1);
        assertEquals(3, victim.getEffect(MobEffects.f_19597_).amplifier());
        assertEquals(4, victim.getEffect(MobEffects.f_19613_).amplifier());
        assertEquals(0.25, victim.m_20184_().f_82480_, 1e-9);
        assertEquals(1, TestWorld.packets(victim, ShakePacket.class).size());
        assertEquals(1, world.particles(ModParticles.EARTHWAKE.get()));
        assertEquals(1, world.sounds(ModSounds.EARTHQUAKE_VN.get()));
        // The creative player keeps 20 and an unchanged lightning timer through both runs.
        assertEquals(20, creative.m_21223_());
        assertEquals(176, creative.getPersistentData().m_128451_("vn_lightning_t"));
    }

    @Test
    void seventeenCountedVolleysCastTheArenaSkill() throws Exception {
        ServerPlayer victim = TestWorld.tough(world.player);
        // f_19613_ is given for 1000 ticks so the test can see the arena skill take it away.
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 1000, 0, false, false));
        VNDragonEntity d = boss();
        CompoundTag tag = new CompoundTag();
        // Loading 16 into VNAttackCounter makes the next counted volley the seventeenth.
        tag.m_128405_("VNAttackCounter", 16);
        d.m_7378_(tag);
        TestWorld.fixRandom(d, true); // the volley counts
        world.tick(20);
        // Within 20 ticks the skill shows once, costs the victim 8, clears f_19613_ and leaves a
        // live FireVNEntity with m_21233_ 40 that isVnFamily accepts.
        assertEquals(1, world.particles(ModParticles.SKILL_STREAKS.get()));
        assertEquals(1.0E6 - 8, victim.m_21223_(), 0.1);
        assertNull(victim.getEffect(MobEffects.f_19613_));
        FireVNEntity spirit = world.all(FireVNEntity.class).get(0);
        assertTrue(spirit.m_6084_());
        assertEquals(40, spirit.m_21233_());
        assertTrue(VNDragonEntity.isVnFamily(spirit));
    }

    @Test
    void phaseTwoComesAtTheThresholdOfEachForm() throws Exception {
        world.player.creative = true;
        VNDragonEntity d = boss();
        TestWorld.fixRandom(d, true);
        // 121 keeps phase one and 120 enters phase two, so the boss threshold is inclusive.
        d.m_21153_(121);
        world.tick(1);
        assertFalse(d.isPhaseTwo());
        d.m_21153_(120);
        world.tick(1);
        assertTrue(d.isPhaseTwo());
        // Entering phase two gives f_19606_ for 24000 ticks and spawns two minions, each at 50 of
        // 50.
        assertEquals(24000, d.getEffect(MobEffects.f_19606_).duration());
        assertEquals(2, minions().size());
        assertTrue(minions().stream().allMatch(m -> m.m_21233_() == 50 && m.m_21223_() == 50));
        // After m_21219_ and one tick the boss has f_19606_ again, now at amplifier 3.
        d.m_21219_();
        world.tick(1);
        assertEquals(3, d.getEffect(MobEffects.f_19606_).amplifier());

        // The prime form has its own threshold, 4800 against 4801, and its phase two adds four
        // minions to the boss's two.
        VNDragonPrimeEntity prime = ModEntities.VN_DRAGON_PRIME.get().m_20615_(world.level);
        prime.m_6034_(10.5, 76, 0.5);
        world.level.m_7967_(prime);
        prime.m_21153_(4801);
        world.tick(1);
        assertFalse(prime.isPhaseTwo());
        prime.m_21153_(4800);
        world.tick(1);
        assertTrue(prime.isPhaseTwo());
        assertEquals(6, minions().size());
    }

    @Test
    void bossBarFollowsPlayersInRangeAndClearsOnDeath() {
        world.player.creative = true;
        // near starts at z 30.5 and far at z -80.5; near must get add, update and remove in that
        // order while far gets nothing.
        ServerPlayer near = world.remotePlayer(0.5, 64, 30.5), far = world.remotePlayer(0.5, 64, -80.5);
        near.creative = true;
        VNDragonEntity d = boss();
        world.tick(10);
        // Health 250 makes the update carry progress 0.5.
        d.m_21153_(250);
        world.tick(10);
        // Moving near to z 100.5 takes it out of range, which sends it the remove action 2.
        near.m_6034_(0.5, 64, 100.5);
        world.tick(10);
        List<BossBarPacket> bars = TestWorld.packets(near, BossBarPacket.class);
        assertEquals(List.of(0, 1, 2), bars.stream().map(p -> (int) p.action).toList());
        assertEquals(d.bossBarName(), bars.get(0).name);
        assertEquals(0.5, bars.get(1).progress, 1e-6);
        assertTrue(bars.stream().allMatch(p -> p.barId.equals(d.m_20148_())));
        assertTrue(TestWorld.packets(far, BossBarPacket.class).isEmpty());
        assertEquals(1, vn.renmemex.client.VNClientState.BARS.size());
        // Killing the boss and running one client tick empty the client BARS map.
        d.m_6469_(hitBy(world.player), 1000);
        world.client.tick();
        assertEquals(0, vn.renmemex.client.VNClientState.BARS.size());
    }

    @Test
    void deathAndHostHooks() {
        world.player.creative = true;
        VNDragonEntity d = boss();
        assertTrue(d.m_5825_());
        assertFalse(d.m_6785_(1000));
        assertFalse(d.m_142535_(50, 1, hitBy(world.player)));
        assertEquals(SoundEvents.f_11894_, d.m_7515_());
        d.m_6469_(hitBy(world.player), 10);
        assertEquals(8.0F, world.level.sounds.get(0).volume());
        assertEquals(SoundEvents.f_11895_, world.level.sounds.get(0).sound());
        VNDragonEntity minion = ModEntities.VN_DRAGON.get().m_20615_(world.level);
        minion.setMinion(true);
        assertEquals(100, minion.m_213860_());
        // The minion, never added to the level, sends no GOLDEN_FLASH on its 50-point hit; only
        // the boss death at 1000 does, as one send with count 8.
        minion.m_6469_(hitBy(world.player), 50);
        assertEquals(0, world.particles(ModParticles.GOLDEN_FLASH.get()));
        d.m_6469_(hitBy(world.player), 1000);
        assertTrue(d.isRemoved());
        assertEquals(8, world.level.sentParticles.stream().filter(p -> p.type() == ModParticles.GOLDEN_FLASH.get()).findFirst().get().count());
        assertEquals(1, world.particles(net.minecraft.core.particles.ParticleTypes.f_123813_));
        assertEquals(1, world.sounds(ModSounds.FIRE_EXPLO.get()));
        assertEquals(2, world.sounds(SoundEvents.f_11891_));
    }

    @Test
    void saveKeepsMinionPhaseTwoCounterAndReward() {
        // The tag is loaded, saved and loaded again; minion flag, phase two and counter 9 must
        // survive both passes.
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("VNMinion", true);
        tag.m_128379_("VNPhaseTwo", true);
        tag.m_128405_("VNAttackCounter", 9);
        VNDragonEntity d = ModEntities.VN_DRAGON.get().m_20615_(world.level), loaded = ModEntities.VN_DRAGON.get().m_20615_(world.level);
        d.m_7378_(tag);
        CompoundTag saved = new CompoundTag();
        d.m_7380_(saved);
        loaded.m_7378_(saved);
        assertTrue(loaded.isMinion());
        assertTrue(loaded.isPhaseTwo());
        CompoundTag again = new CompoundTag();
        loaded.m_7380_(again);
        assertEquals(9, again.m_128451_("VNAttackCounter"));
        // After a boss is saved into the same tag, a dragon loaded from it gives the boss reward
        // 10000 rather than a minion's 100.
        boss().m_7380_(saved);
        loaded = ModEntities.VN_DRAGON.get().m_20615_(world.level);
        loaded.m_7378_(saved);
        assertEquals(10000, loaded.m_213860_());
    }
}
