/*
 * Exercises the mod's client side through a fresh TestWorld per test. It covers each particle
 * type's class, render type and GL state, how particles change over ticks, flipbook frames and
 * quad orientation. It also covers the entity renderers' models, scales, animations and glowing
 * quads, phase-two particles, the boss bar overlay, camera shake, and what leaving clears. setUp
 * turns the client player to yaw 30 and pitch 20, the angles that jitter measures shake against.
 * Most particle checks go through spawn, which leaves exactly one new particle in ps, and frame,
 * which records what a single frame drew.
 */
package vn.renmemex.client;

import static com.mojang.blaze3d.platform.GlStateManager.DestFactor.*;
import static com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA;
import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.*;
import static vn.renmemex.registry.ModEntities.*;
import static vn.renmemex.registry.ModParticles.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.*;
import net.minecraft.client.particle.*;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraftforge.registries.RegistryObject;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import vn.renmemex.TestWorld;
import vn.renmemex.client.particle.VNParticleRenderType;
import vn.renmemex.client.particle.VNParticles.*;

class ClientTest {
    Minecraft mc;
    List<Particle> ps;
    /**
     * The shared Tesselator's draw log; frame clears it so each check sees the draws of one frame
     * only.
     */
    List<Tesselator.Draw> draws = Tesselator.getInstance().draws;

    @BeforeEach
    void setUp() throws Exception {
        mc = new TestWorld().client;
        ps = mc.particleEngine.particles();
        // Yaw 30 and pitch 20 at the TestWorld player position; every camera and vertex check
        // below is relative to this view.
        mc.player.m_7678_(0.5, 64, 20.5, 30, 20);
    }

    /**
     * Clears the list first so index 0 is the new particle. It sits at (10.5, 66, 10.5) with speed
     * (0, 0.3, 0), which is 10 blocks along +x and 10 along -z from the player. Fails with an
     * index error if the type adds nothing.
     */
    Particle spawn(RegistryObject<SimpleParticleType> type) {
        ps.clear();
        mc.level.m_7106_(type.get(), 10.5, 66, 10.5, 0, 0.3, 0);
        return ps.get(0);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    /**
     * Returns the vertices left in the shared builder after one frame at partial tick 0.
     */
    List<Vertex> frame() {
        draws.clear();
        mc.frame(0);
        return Tesselator.getInstance().getBuilder().vertices();
    }

    /**
     * Looks for a declared field starting at the runtime class and moving up through each
     * superclass, so private fields of parents are found. The NoSuchFieldException is rethrown
     * only once Object has been tried. Any number comes back as a double.
     */
    static double get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return ((Number) f.get(o)).doubleValue();
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }

    static Vector3f at(List<Vertex> v, int i) {
        return new Vector3f(v.get(i).x(), v.get(i).y(), v.get(i).z());
    }

    /**
     * The quad's unit normal, from the cross product of edges 0→1 and 0→3. Its sign follows the
     * winding, which the streak check relies on. at returns new vectors, so sub does not change
     * the vertices.
     */
    static Vector3f normal(List<Vertex> v) {
        return at(v, 1).sub(at(v, 0)).cross(at(v, 3).sub(at(v, 0))).normalize();
    }

    /**
     * The distinct values of one vertex component, used to read which frame or row a quad samples.
     */
    static Set<Float> set(List<Vertex> v, Function<Vertex, Float> f) {
        return v.stream().map(f).collect(Collectors.toSet());
    }

    <T extends Entity> T add(RegistryObject<? extends EntityType<T>> type, String key, boolean flag) {
        // Placed at (0.5, 70, 0.5) and given a one-flag tag before entering the level, so the flag
        // already holds on its first tick and frame.
        T e = type.get().m_20615_(mc.level);
        e.m_6034_(0.5, 70, 0.5);
        CompoundTag tag = new CompoundTag();
        tag.m_128379_(key, flag);
        e.m_7378_(tag);
        mc.level.m_7967_(e);
        return e;
    }

    @Test
    void particlesSpawnByTypeAndDrawInTheirRenderType() {
        // All 13 mod particle types, each with the class it should create. The map's order does
        // not matter, since every entry resets the state it checks.
        Map<RegistryObject<SimpleParticleType>, Class<?>> all = Map.ofEntries(entry(YELLOW_LIGHTNING, YellowLightning.class),
                entry(BALLOON_RING, BalloonRing.class), entry(SPARK_BURST, SparkBurst.class), entry(DARK_SMOKE, DarkSmoke.class),
                entry(EARTHWAKE, Earthwake.class), entry(APPEAR_IMPLOSION, AppearImplosion.class), entry(SHOCK_RING, ShockRing.class),
                entry(FLASH_BOOM, FlashBoom.class), entry(THUNDER_BURST, ThunderBurst.class), entry(SKILL_STREAKS, SkillStreaks.class),
                entry(WIND_STREAKS, WindStreaks.class), entry(GOLDEN_FLASH, GoldenFlash.class), entry(DRAGON_FLAME, DragonFlame.class));
        Set<Class<?>> blend = Set.of(BalloonRing.class, Earthwake.class, WindStreaks.class);
        all.forEach((type, cls) -> {
            Particle p = spawn(type);
            boolean b = blend.contains(cls);
            // The depth mask is preset to the opposite of the expected value and blending is
            // cleared, so the recorded state can only pass if the particle's render type set it.
            RenderSystem.depthMask = !b;
            RenderSystem.blend = false;
            RenderSystem.src = null;
            RenderSystem.dst = null;
            frame();
            assertEquals(cls, p.getClass());
            assertSame(b ? ParticleRenderType.f_107431_ : VNParticleRenderType.ADDITIVE, p.m_7556_());
            Tesselator.Draw d = draws.get(0);
            // Expects one draw of four vertices with blending on, depth writes only for BLEND, and
            // SRC_ALPHA as source. The destination is ONE_MINUS_SRC_ALPHA for BLEND and ONE
            // otherwise. The class name serves as the failure message.
            assertEquals(List.of(1, 4, true, b, SRC_ALPHA, b ? ONE_MINUS_SRC_ALPHA : ONE), List.of(draws.size(),
                    d.vertexCount(), d.state().blend(), d.state().depthMask(), d.state().src(), d.state().dst()), "" + cls);
        });
    }

    @Test
    void particlesTweenDragAndFall() throws Exception {
        Particle boom = spawn(FLASH_BOOM);
        // Roll is read at spawn because its starting value is not known here; it must grow by 0.35
        // a tick.
        double roll = get(boom, "roll");
        ticks(3);
        assertEquals(0.665, get(boom, "f_107230_"), 1e-5); // lerp(3/10, 0.95, 0)
        assertEquals(7, get(boom, "sizeX"), 1e-5); // lerp(3/10, 4, 14)
        assertEquals(roll + 3 * 0.35, get(boom, "roll"), 1e-5);
        ticks(5);
        assertEquals(1, get(boom, "f_107227_"));
        assertEquals(0.02, get(boom, "f_107229_"), 1e-6);
        ticks(1);
        assertEquals(0.285, get(boom, "f_107229_"), 1e-5); // lerp((0.9 - 0.8) / 0.2, 0.02, 0.55)
        // The same 0.9 point on the fade from 0.95 to 0: 0.95 x 0.1 = 0.095.
        assertEquals(0.095, get(boom, "f_107230_"), 1e-5);

        Particle flame = spawn(DRAGON_FLAME);
        // The starting speeds are read as spawned. The checks show that one tick moves by them
        // first, then multiplies them by 0.92, and adds 0.06 upward after the drag; (yd + 0.06) x
        // 0.92 would give a different value.
        double xd = get(flame, "f_107215_"), yd = get(flame, "f_107216_");
        ticks(1);
        assertEquals(66 + yd, get(flame, "f_107213_"), 1e-9);
        assertEquals(xd * 0.92, get(flame, "f_107215_"), 1e-6);
        assertEquals(yd * 0.92 + 0.06, get(flame, "f_107216_"), 1e-6);
    }

    @Test
    void flipbookFramesAdvanceAtTheirFpsAndLoop() {
        spawn(THUNDER_BURST);
        ticks(2);
        // u values 0.25 apart mean four frames across the sheet, which is why frame 4.5 wraps to 0
        // below.
        assertEquals(Set.of(0.25f, 0.5f), set(frame(), Vertex::u)); // 15 fps, 20 ticks a second: tick 2 is frame 1.5
        ticks(4);
        assertEquals(Set.of(0f, 0.25f), set(frame(), Vertex::u)); // tick 6 is frame 4.5, looped to 0
        spawn(YELLOW_LIGHTNING);
        ticks(3);
        // v values 0.125 apart mean eight rows; at 2.25 ticks a row, tick 3 falls in row 1.
        assertEquals(Set.of(0.125f, 0.25f), set(frame(), Vertex::v)); // 8 rows over 18 ticks: tick 3 is row 1
    }

    @Test
    void particlesFaceTheirMode() throws Exception {
        spawn(SHOCK_RING);
        // Vertices are relative to the camera at eye height, so a flat ring at y 66 puts every
        // vertex at 66 minus the eye height.
        float y = (float) (66 - mc.player.m_20188_());
        assertEquals(Set.of(y), set(frame(), Vertex::y));

        spawn(FLASH_BOOM);
        List<Vertex> cam = frame();
        // The quad's normal is parallel to the camera's m_253058_ vector. Its centre, halfway
        // between vertices 0 and 2, is the particle's offset from the camera: (10.5 - 0.5, y, 10.5
        // - 20.5) = (10, y, -10).
        assertEquals(1, Math.abs(normal(cam).dot(mc.camera.m_253058_())), 1e-4);
        assertEquals(0, new Vector3f(10, y, -10).distance(at(cam, 0).add(at(cam, 2)).mul(0.5f)), 1e-4);

        spawn(YELLOW_LIGHTNING); // upright, turned to the camera that stands 45 degrees off the axes
        Vector3f n = normal(frame());
        // No y component keeps the quad upright. With n = (a, 0, b) of length 1, |b - a| / √2 = 1
        // only when a = -b = ±1/√2, which is the horizontal line from camera to particle.
        assertEquals(0, n.y, 1e-4);
        assertEquals(1, Math.abs(n.z - n.x) / Math.sqrt(2), 1e-3);

        Particle streak = spawn(WIND_STREAKS); // its length runs along its motion, its front to the camera
        // The speed is read before the frame; a frame does not tick, so this is still the speed
        // the quad is drawn along.
        Vector3f v = new Vector3f((float) get(streak, "f_107215_"), (float) get(streak, "f_107216_"), (float) get(streak, "f_107217_"));
        List<Vertex> q = frame();
        // The edge from vertex 0 to vertex 3 runs parallel to the motion.
        assertEquals(1, Math.abs(at(q, 3).sub(at(q, 0)).normalize().dot(v.normalize())), 1e-4);
        assertTrue(normal(q).dot(mc.camera.m_253058_()) < 0); // wound as the camera-facing quads are
    }

    @Test
    void renderersDrawModelsAndPulsingQuads() {
        // Both types use GeoEntityRenderer, whose last* fields keep what the most recently drawn
        // entity used.
        var dragon = (GeoEntityRenderer<?>) mc.entityRenderers.renderer(VN_DRAGON.get());
        var prime = (GeoEntityRenderer<?>) mc.entityRenderers.renderer(VN_DRAGON_PRIME.get());
        // A non-minion dragon draws at scale 1. It is removed before the minion is added, so the
        // next frame's dragon values come from the minion alone, at 0.34.
        Entity boss = add(VN_DRAGON, "VNMinion", false);
        mc.frame(0);
        assertEquals("renmemex:geo/entity/vn_dragon.geo.json", dragon.lastModel.toString());
        assertEquals(List.of("animation.renmemex.fly"), dragon.lastAnimations);
        assertEquals(1, dragon.lastScale, 1e-5);
        boss.m_146870_();
        add(VN_DRAGON, "VNMinion", true);
        add(VN_DRAGON_PRIME, "VNMinion", false);
        mc.frame(0);
        assertEquals(0.34, dragon.lastScale, 1e-5);
        assertEquals("renmemex:geo/entity/vn_dragon_prime.geo.json", prime.lastModel.toString());
        assertEquals(1.2, prime.lastScale, 1e-5);
        assertEquals(List.of("animation.renmemex.fly"), prime.lastAnimations);

        // Age 7 drawn at partial tick 0.5 gives 7.5 in the pulse: 0.9 + 0.1 x sin(3.0) ≈ 0.914.
        // The quads' half sizes are therefore about 1.097 for flash_boom and 0.823 for
        // golden_flash.
        add(VN_DRAGON_BALL, "", false).f_19797_ = 7;
        add(VN_FIRE, "", false).f_19797_ = 7;
        var buffers = mc.frame(0.5F).buffers().buffers;
        for (var q : Map.of("flash_boom", 1.2, "golden_flash", 0.9).entrySet()) {
            var tex = new ResourceLocation("renmemex", "textures/particle/" + q.getKey() + ".png");
            // Takes the first buffer whose render type uses the texture; orElseThrow fails the
            // test if nothing was drawn with it.
            List<Vertex> v = buffers.keySet().stream().filter(t -> t.texture().equals(tex)).findFirst().map(buffers::get)
                    .orElseThrow().vertices();
            // All four vertices carry the same single light value.
            assertEquals(Set.of(15728880), v.stream().map(Vertex::light).collect(Collectors.toSet()));
            assertEquals(4, v.size());
            // Half the edge from vertex 0 to vertex 1 is the pulsed size, so the quad's side is
            // twice that size.
            assertEquals(q.getValue() * (0.9 + 0.1 * Math.sin(7.5 * 0.4)), at(v, 1).distance(at(v, 0)) / 2, 1e-4);
            assertEquals(1, Math.abs(normal(v).dot(mc.camera.m_253058_())), 1e-4);
        }
    }

    @Test
    void phaseTwoDragonGivesOffParticles() throws Exception {
        ps.clear();
        // Coin and rolls are fixed. A dragon whose VNPhaseTwo flag is false gives off nothing in a
        // tick. One with the flag set gives exactly two DarkSmoke, one WindStreaks and two
        // DragonFlame, in that order. The first dragon is still present on the second tick and
        // adds none.
        TestWorld.fixRandom(add(VN_DRAGON, "VNPhaseTwo", false), true);
        mc.tick();
        assertEquals(List.of(), ps);
        TestWorld.fixRandom(add(VN_DRAGON, "VNPhaseTwo", true), true);
        mc.tick();
        assertEquals(List.of(DarkSmoke.class, DarkSmoke.class, WindStreaks.class, DragonFlame.class, DragonFlame.class),
                ps.stream().map(Object::getClass).toList());
    }

    @Test
    void overlayDrawsEachBarStacked() {
        // With no bars, the overlay makes no calls.
        assertEquals(List.of(), mc.frame(0).gui().calls);
        VNClientState.addOrUpdateBossBar(UUID.randomUUID(), Component.m_237113_("A"), 0.5F);
        VNClientState.addOrUpdateBossBar(UUID.randomUUID(), Component.m_237113_("B"), 0.5F);
        var bar = new ResourceLocation("renmemex", "textures/gui/bossbar/bar.png");
        var fill = new ResourceLocation("renmemex", "textures/gui/bossbar/progress.png");
        // Each bar is drawn as a title text, then a frame blit and a fill blit, in the order the
        // bars were added; the second bar sits 27 pixels lower (9 to 36, 20 to 47). At progress
        // 0.5 the fill is 91 of 182 wide and takes 128 of the 256 source pixels.
        assertEquals(List.of(new Text("A", 213, 9, 0xFFFFEE01), new Blit(bar, 122, 20, 182, 25, 0, 0, 256, 32, 256, 32),
                        new Blit(fill, 122, 20, 91, 25, 0, 0, 128, 32, 256, 32), new Text("B", 213, 36, 0xFFFFEE01),
                        new Blit(bar, 122, 47, 182, 25, 0, 0, 256, 32, 256, 32), new Blit(fill, 122, 47, 91, 25, 0, 0, 128, 32, 256, 32)),
                mc.frame(0).gui().calls); // screen 427 wide: centre 213, bar at (427 - 182) / 2
    }

    float jitter() {
        mc.frame(0);
        // The largest of the pitch, yaw and roll offsets from the angles set in setUp; 0 means no
        // shake.
        return Math.max(Math.abs(mc.camera.pitch() - 20), Math.max(Math.abs(mc.camera.yaw() - 30), Math.abs(mc.camera.roll())));
    }

    @Test
    void cameraShakeJittersFadesAndTheLongerWins() {
        VNClientState.addCameraShake(2, 20);
        float most = 0;
        for (int i = 0; i < 50; i++) most = Math.max(most, jitter());
        // Shake is random, so 50 frames are sampled: at least one frame must move, and none by
        // more than 5 at strength 2.
        assertTrue(most > 0 && most <= 5, "" + most);
        ticks(15);
        // After 15 ticks, 5 of the 20 remain. All 200 frames must then stay within 2.5, half the
        // full-strength bound, and 5 ticks later the camera is exactly still.
        assertEquals(5, VNClientState.shakeTicks);
        for (int i = 0; i < 200; i++) assertTrue(jitter() <= 2.5);
        ticks(5);
        assertEquals(0, jitter());

        VNClientState.addCameraShake(2, 20);
        VNClientState.addCameraShake(9, 5);
        // A new shake replaces the current one only when it lasts at least as long. 9 for 5 ticks
        // loses to 20 ticks, 3 for 20 ties and wins, and 1 for 30 wins despite being weaker; in
        // each case the strength goes with the duration that won.
        assertEquals(List.of(2f, 20), List.of(VNClientState.shakeStrength, VNClientState.shakeTicks));
        VNClientState.addCameraShake(3, 20);
        assertEquals(List.of(3f, 20), List.of(VNClientState.shakeStrength, VNClientState.shakeTicks));
        VNClientState.addCameraShake(1, 30);
        assertEquals(List.of(1f, 30), List.of(VNClientState.shakeStrength, VNClientState.shakeTicks));
    }

    @Test
    void leavingClearsBarsAndShake() {
        VNClientState.addOrUpdateBossBar(UUID.randomUUID(), Component.m_237113_("A"), 1);
        VNClientState.addCameraShake(2, 20);
        mc.leave();
        // Leaving empties the bar map and zeroes the shake.
        assertEquals(List.of(Map.of(), 0), List.of(VNClientState.BARS, VNClientState.shakeTicks));
    }
}
