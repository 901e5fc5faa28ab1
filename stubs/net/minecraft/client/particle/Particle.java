// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

/** Moves by its velocity each tick (no gravity, friction or collision) until its lifetime is up. */
public abstract class Particle {
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    protected final RandomSource f_107223_ = RandomSource.create();
    protected int f_107224_, f_107225_;
    protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1;
    private boolean alive = true;

    protected Particle(ClientLevel level, double x, double y, double z) {
        f_107209_ = f_107212_ = x;
        f_107210_ = f_107213_ = y;
        f_107211_ = f_107214_ = z;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // The velocity is kept as given, unlike Minecraft, which adds random spread.
        f_107215_ = xd;
        f_107216_ = yd;
        f_107217_ = zd;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        // Lifetime starts at 0 here, so an unset one ends on the first tick; Minecraft picks a
        // random lifetime.
        if (++f_107224_ >= f_107225_) {
            remove();
        } else {
            f_107212_ += f_107215_;
            f_107213_ += f_107216_;
            f_107214_ += f_107217_;
        }
    }

    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void m_107253_(float r, float g, float b) {
        f_107227_ = r;
        f_107228_ = g;
        f_107229_ = b;
    }

    /** No collision here, so the bounding size is not kept. */
    public void m_107250_(float width, float height) {
    }

    public int m_6355_(float partialTick) {
        return 15728880;
    }

    public boolean isAlive() {
        return alive;
    }

    public void remove() {
        alive = false;
    }
}
