/*
 * Checks what loading the mod puts in place: the exact sound, particle, entity, item and tab
 * registrations, and the network channel. It also checks the attributes each living type gets, the
 * creative tab's contents and egg tints, and that each spawn egg creates its own dragon class.
 * Every test builds a fresh TestWorld, whose constructor loads the mod. Before any test runs, an
 * appender is attached to the mod's logger so its formatted messages land in LOG, where the load
 * message is looked for.
 */
package vn.renmemex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import vn.renmemex.entity.FireVNEntity;
import vn.renmemex.entity.VNDragonEntity;
import vn.renmemex.entity.VNDragonPrimeEntity;
import vn.renmemex.network.VNNetwork;
import vn.renmemex.registry.ModEntities;
import vn.renmemex.registry.ModItems;
import vn.renmemex.registry.ModTabs;

class LoadingTest {
    /**
     * Shared by all tests and never cleared, so it holds every message the mod has logged since
     * the appender was attached, whichever test triggered it.
     */
    private static final List<String> LOG = new ArrayList<>();

    @BeforeAll
    static void captureLog() {
        // INFO and above pass the root level, so the mod's info-level load message reaches the
        // appender.
        Configurator.setRootLevel(Level.INFO);
        // Named "test", with no filter or layout and exceptions ignored; it keeps only the
        // formatted message text.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        // Log4j does not hand events to an appender that has not been started, so starting it must
        // come before attaching it.
        appender.start();
        ((org.apache.logging.log4j.core.Logger) RenmeMexMod.LOGGER).addAppender(appender);
    }

    /**
     * Ids in the renmemex namespace are shortened to their path, while other namespaces keep the
     * full namespace:path form. The list follows the iteration order of entries.keySet(), which
     * the list equality checks below depend on.
     */
    private static <T> List<String> names(ResourceKey<Registry<T>> key) {
        return Registry.get(key).entries.keySet().stream()
                .map(id -> id.namespace().equals("renmemex") ? id.path() : id.toString()).toList();
    }

    @Test
    void modRegistersItsContentAndChannel() throws Exception {
        new TestWorld();
        assertEquals(List.of("thunder_vn", "dragon_attack_01", "fire_explo", "earthquake_vn"), names(Registries.SOUND_EVENT));
        // Each sound's own location must equal the id it was registered under.
        Registry.get(Registries.SOUND_EVENT).entries.forEach((id, sound) -> assertEquals(id, sound.location()));
        assertTrue(names(Registries.PARTICLE_TYPE).containsAll(List.of("yellow_lightning", "dragon_flame")));
        // Only two particle names are checked by name; the rest are covered by the count of 13.
        assertEquals(13, names(Registries.PARTICLE_TYPE).size());
        assertEquals(List.of("vn_dragon", "vn_dragon_prime", "vn_dragon_ball", "vn_fire"), names(Registries.ENTITY_TYPE));
        assertEquals(List.of("vn_dragon_spawn_egg", "vn_dragon_prime_spawn_egg"), names(Registries.ITEM));
        assertEquals(List.of("renmemex"), names(Registries.f_279569_));
        assertEquals(new ResourceLocation("renmemex", "main"), VNNetwork.CHANNEL.name);
        // Exactly two message types must be registered on the renmemex:main channel.
        assertEquals(2, VNNetwork.CHANNEL.messageCount());
        // LOG is passed as the failure message, so a failing run shows everything that was logged.
        assertTrue(LOG.contains("VietNam Dragon loaded - thunder rolls..."), LOG.toString());
    }

    @Test
    void livingTypesTakeTheirOwnAttributes() throws Exception {
        TestWorld world = new TestWorld();
        // Each type's max health comes from its own attribute set: 500 for the dragon and 20000
        // for the prime. The Fire Spirit's current health of 40 is the 40.0 that
        // FireVNEntity.createAttributes gives.
        assertEquals(500, ModEntities.VN_DRAGON.get().m_20615_(world.level).m_21233_());
        VNDragonPrimeEntity prime = ModEntities.VN_DRAGON_PRIME.get().m_20615_(world.level);
        assertEquals(20000, prime.m_21233_());
        assertEquals(12, prime.m_21051_(Attributes.f_22285_).value());
        assertEquals(40, ModEntities.VN_FIRE.get().m_20615_(world.level).m_21223_());
        // A type built here, outside the mod's registration, has no attributes supplied, and
        // creating one is expected to throw IllegalStateException.
        EntityType<FireVNEntity> unsupplied = EntityType.Builder.<FireVNEntity>m_20704_(FireVNEntity::new, MobCategory.MONSTER).m_20712_("x");
        assertThrows(IllegalStateException.class, () -> unsupplied.m_20615_(world.level));
    }

    @Test
    void creativeTabListsBothTintedEggs() throws Exception {
        new TestWorld();
        Item egg = ModItems.VN_DRAGON_SPAWN_EGG.get(), primeEgg = ModItems.VN_DRAGON_PRIME_SPAWN_EGG.get();
        CreativeModeTab tab = ModTabs.VN_TAB.get();
        // The § sign and the character after it form a formatting code; these are removed so only
        // the plain title is compared.
        assertEquals("VietNam Dragon", tab.title().getString().replaceAll("§.", ""));
        assertSame(egg, tab.icon().item());
        // Exactly the two eggs, with the plain dragon egg first.
        assertEquals(List.of(egg, primeEgg), tab.items().stream().map(ItemStack::item).toList());
        ItemColor color = Minecraft.m_91087_().itemColors.get(egg), primeColor = Minecraft.m_91087_().itemColors.get(primeEgg);
        // Tint indices 0 and 1 give different colours for the same egg; the prime egg is checked
        // on index 1 only.
        assertEquals(0xC41E1E, color.getColor(new ItemStack(egg), 0));
        assertEquals(0xFFDD00, color.getColor(new ItemStack(egg), 1));
        assertEquals(0x00E5FF, primeColor.getColor(new ItemStack(primeEgg), 1));
    }

    @Test
    void spawnEggsSpawnTheirDragons() throws Exception {
        TestWorld world = new TestWorld();
        // use returns the entity it spawned, so its exact class can be compared; the two eggs
        // target different spots, (0, 63, 0) and (5, 63, 0).
        assertEquals(VNDragonEntity.class, ModItems.VN_DRAGON_SPAWN_EGG.get().use(world.level, new BlockPos(0, 63, 0)).getClass());
        assertEquals(VNDragonPrimeEntity.class, ModItems.VN_DRAGON_PRIME_SPAWN_EGG.get().use(world.level, new BlockPos(5, 63, 0)).getClass());
        // A count of 2 means the prime also matches a query for VNDragonEntity.
        assertEquals(2, world.all(VNDragonEntity.class).size());
    }
}
