// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The local client: its player and level, particles, entity renderers, item colours, HUD overlays and queued work. */
public class Minecraft {
    public record Frame(MultiBufferSource.BufferSource buffers, GuiGraphics gui) {}

    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public final Camera camera = new Camera();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final EntityRenderDispatcher entityRenderers = new EntityRenderDispatcher(camera);
    public final Map<Item, ItemColor> itemColors = new HashMap<>();
    public final List<IGuiOverlay> overlays = new ArrayList<>();
    private final List<Runnable> work = new ArrayList<>();
    public ClientLevel level;
    public Player player;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Entity m_91288_() {
        return player;
    }

    /** Queues work for the next client tick. */
    public void execute(Runnable runnable) {
        work.add(runnable);
    }

    /**
     * The local player joins a level of the integrated server; every channel must accept the other side's
     * version. Returns the player on the server, whose connection leads to this client.
     */
    public ServerPlayer join(ServerLevel serverLevel) {
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            if (!channel.accepts(channel.networkVersion())) throw new IllegalStateException("Connection refused by " + channel.name);
        }
        ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
        serverPlayer.f_8906_.f_9742_.client = this;
        serverLevel.m_7654_().m_6846_().join(serverPlayer);
        level = new ClientLevel();
        player = new Player(level);
        level.m_7967_(player);
        return serverPlayer;
    }

    public void leave() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        player = null;
    }

    /** Posts ClientTickEvent START, runs queued work, ticks particles and the level's entities, posts END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        List<Runnable> now = List.copyOf(work);
        work.clear();
        now.forEach(Runnable::run);
        particleEngine.tick();
        if (level != null) level.tickAll();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: camera angles, particles, entities through their renderers, then the HUD overlays. */
    public Frame frame(float partialTick) {
        Entity eye = m_91288_();
        if (eye != null) {
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(eye.m_146908_(), eye.m_146909_(), 0.0F);
            MinecraftForge.EVENT_BUS.post(angles);
            camera.setup(eye.m_146892_(), angles.getYaw(), angles.getPitch(), angles.getRoll());
        }
        particleEngine.render(camera, partialTick);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        if (level != null) {
            for (Entity e : level.m_45976_(Entity.class, Level.EVERYWHERE)) entityRenderers.render(e, partialTick, buffers);
        }
        GuiGraphics gui = new GuiGraphics();
        for (IGuiOverlay overlay : overlays) overlay.render(new ForgeGui(), gui, partialTick, 427, 240);
        return new Frame(buffers, gui);
    }
}
