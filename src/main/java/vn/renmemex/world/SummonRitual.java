/*
 * Watches for item entities placed on an altar structure and runs a timed summoning sequence for
 * each. At the END phase of every server tick, each level is scanned every tenth game tick for
 * matching items near players, and each item on a valid site is recorded in the shared static
 * ACTIVE map under its UUID. On every tick tickRituals advances each entry belonging to that
 * level, firing effects at fixed tick counts. At CHARGE_TICKS it removes the entry, spawns the
 * boss, and hurts nearby entities. ACTIVE is shared by all levels, so the scan and the tick steps
 * both read and change it.
 */
package vn.renmemex.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vn.renmemex.RenmeMexMod;
import vn.renmemex.entity.VNDragonEntity;
import vn.renmemex.network.ShakeHelper;
import vn.renmemex.registry.ModParticles;
import vn.renmemex.registry.ModSounds;

@Mod.EventBusSubscriber(modid = RenmeMexMod.MODID)
public class SummonRitual {

    private static final Block[] ALTAR_BLOCKS = {
            Blocks.f_50074_, Blocks.f_50090_, Blocks.f_50721_,
            Blocks.f_50268_, Blocks.f_50075_
    };
    /**
     * Counted only in ticks where the star's own level is being processed, so a ritual lasts 80
     * server ticks.
     */
    private static final int CHARGE_TICKS = 80;
    /**
     * Keyed by star UUID; the scan filter skips keys already present, so a running ritual is never
     * restarted with a reset counter.
     */
    private static final Map<UUID, Ritual> ACTIVE = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in two phases; without this filter every ritual would advance twice per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        for (ServerLevel lvl : event.getServer().m_129785_()) {
            // Scan for star items near players every 10 ticks (cheap)
            if (lvl.m_46467_() % 10 == 0) scanForAltars(lvl);
            tickRituals(lvl);
        }
    }

    private static void scanForAltars(ServerLevel lvl) {
        for (ServerPlayer p : lvl.m_6907_()) {
            // Filtering on ACTIVE happens at query time, so a star near two players is found by
            // the first player's query but skipped by the second.
            List<ItemEntity> stars = lvl.m_6443_(ItemEntity.class,
                    p.m_20191_().m_82400_(96),
                    ie -> ie.m_6084_() && ie.m_32055_().m_150930_(Items.f_42686_)
                            && !ACTIVE.containsKey(ie.m_20148_()));
            for (ItemEntity star : stars) {
                BlockPos starPos = star.m_20183_();
                // Star must rest on the altar top block, above a 3x3 layer of one altar block type
                if (isRitualSite(lvl, starPos)) {
                    ACTIVE.put(star.m_20148_(), new Ritual(star));
                }
            }
        }
    }

    private static boolean isRitualSite(ServerLevel lvl, BlockPos starPos) {
        BlockPos base = starPos.m_7495_();
        if (!lvl.m_8055_(base).m_60713_(Blocks.f_50273_)) return false;
        BlockPos altar = starPos.m_6625_(2);
        // Each block type is tried in turn; all nine cells must match that one type, so a layer
        // that mixes types fails.
        for (Block b : ALTAR_BLOCKS) {
            boolean ok = true;
            // The ok conditions end both loops at the first mismatch.
            for (int dx = -1; dx <= 1 && ok; dx++)
                for (int dz = -1; dz <= 1 && ok; dz++)
                    if (!lvl.m_8055_(altar.m_7918_(dx, 0, dz)).m_60713_(b)) ok = false;
            if (ok) return true;
        }
        return false;
    }

    private static void tickRituals(ServerLevel lvl) {
        // An explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Ritual>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Ritual r = it.next().getValue();
            if (!r.star.m_6084_()) {
                it.remove();
                continue;
            }
            // Without this check a ritual would advance once per level in each server tick.
            if (r.star.m_9236_() != lvl) continue;
            r.ticks++;
            double x = r.star.m_20185_(), y = r.star.m_20186_(), z = r.star.m_20189_();

            // Persistent star-dust spin
            lvl.m_8767_(ModParticles.SPARK_BURST.get(), x, y + 0.5, z, 2, 0.4, 0.4, 0.4, 0.3);
            lvl.m_8767_(ModParticles.APPEAR_IMPLOSION.get(), x, y + 1.0, z, 1, 1.5, 1.5, 1.5, 0.0);

            // Ground shake
            if (r.ticks % 20 == 0) ShakeHelper.shakeNear(lvl, x, y, z, 22 * 7, 0.21F, 25);
            if (r.ticks == 1) lvl.m_6263_(null, x, y, z, SoundEvents.f_11894_, SoundSource.HOSTILE, 6, 0.8F);

            // Golden flash mid-ritual
            if (r.ticks == 45) {
                lvl.m_8767_(ModParticles.GOLDEN_FLASH.get(), x, y + 1, z, 20, 1.5, 1.5, 1.5, 0.3);
            }
            // Strike lightning at every player within 200 blocks
            if (r.ticks == 72) {
                for (ServerPlayer p : lvl.m_6907_()) {
                    // 40_000 is 200 squared, which matches the 200 block range in the comment
                    // above.
                    if (p.m_20275_(x, y, z) <= 40_000) {
                        LightningBolt lb = EntityType.f_20465_.m_20615_(lvl);
                        // When creation returns null, no bolt is placed for that player.
                        if (lb != null) {
                            lb.m_6027_(p.m_20185_(), p.m_20186_(), p.m_20189_());
                            lvl.m_7967_(lb);
                        }
                    }
                }
            }
            if (r.ticks >= CHARGE_TICKS) {
                // The entry is dropped before the boss spawns, so the finale runs once even if the
                // star stays in the world.
                it.remove();
                VNDragonEntity.spawnBoss(lvl, x, y + 1, z);
                lvl.m_8767_(ModParticles.GOLDEN_FLASH.get(), x, y + 2, z, 30, 2, 2, 2, 0.4);
                lvl.m_6263_(null, x, y, z, ModSounds.FIRE_EXPLO.get(), SoundSource.HOSTILE, 5, 1.0F);
                // Hurt and slow every living non-VN entity nearby
                AABB hurtBox = new AABB(x - 140, y - 140, z - 140, x + 140, y + 140, z + 140);
                for (LivingEntity le : lvl.m_6443_(LivingEntity.class, hurtBox,
                        e -> e.m_6084_() && !VNDragonEntity.isVnFamily(e))) {
                    le.m_6469_(ritualDamage(lvl), 5.0F);
                    // The effect lasts 60 ticks at amplifier 0.
                    le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, true, false));
                }
                r.star.m_146870_();
            }
        }
    }

    private static DamageSource ritualDamage(ServerLevel lvl) {
        return lvl.m_269111_().m_269425_();
    }

    /**
     * Holds the star and its tick counter; ticks starts at 0, so the first tickRituals pass sees
     * 1.
     */
    private static class Ritual {
        final ItemEntity star;
        int ticks;

        Ritual(ItemEntity s) {
            star = s;
        }
    }
}
