// Stand-in for the host: Forge 47.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod the way Forge does: the mod id from META-INF/mods.toml, the @Mod class constructed with its
 * mod bus, the @Mod.EventBusSubscriber classes of that id registered on their bus for the running Dist,
 * the registry event, the attribute event, common setup and, on the client, the client registrations.
 */
public final class ModLoader {
    private static Object mod;

    private ModLoader() {}

    /** Loads the mod once; later calls return the same mod instance. */
    public static synchronized Object load(Dist dist) throws Exception {
        if (mod != null) return mod;
        Configurator.setRootLevel(Level.INFO);
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("missing META-INF/mods.toml");
        String modId;
        try (InputStream in = toml.openStream()) {
            // Only the first modId in the file is taken, found by a pattern, whereas Forge parses
            // mods.toml as TOML and can load several mods from it.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("no modId in mods.toml");
            modId = m.group(1);
        }
        List<Class<?>> classes = modClasses(Path.of(toml.toURI()).getParent().getParent());
        IEventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        for (Class<?> c : classes) {
            Mod annotation = c.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) mod = c.getDeclaredConstructor().newInstance();
        }
        if (mod == null) throw new IllegalStateException("no @Mod class for " + modId);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !s.modid().equals(modId) || !Arrays.asList(s.value()).contains(dist)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        setup(modBus, new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            Minecraft client = Minecraft.m_91087_();
            setup(modBus, new FMLClientSetupEvent());
            modBus.post(new RegisterParticleProvidersEvent(client.particleEngine));
            modBus.post(new EntityRenderersEvent.RegisterRenderers(client.entityRenderers));
            modBus.post(new RegisterColorHandlersEvent.Item(client.itemColors));
            modBus.post(new RegisterGuiOverlaysEvent(client.overlays));
        }
        return mod;
    }

    private static void setup(IEventBus modBus, ParallelDispatchEvent event) {
        modBus.post(event);
        // Forge may run the listeners of this event in parallel and then runs the enqueued work on
        // the main thread; here the event and its work run in turn on the calling thread.
        event.work.forEach(Runnable::run);
    }

    /** The classes beside mods.toml, found by listing the class files, not initialised. */
    private static List<Class<?>> modClasses(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Forge finds annotated classes by scanning their bytecode without loading them;
                // this stub loads every class file under the root, uninitialised.
                classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
