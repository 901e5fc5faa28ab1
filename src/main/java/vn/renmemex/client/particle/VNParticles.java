/*
 * Defines the client-side particle types as nested subclasses of VNBaseParticle, each set up
 * entirely in its constructor: a sprite set through m_108335_, f_107225_, facing mode, size and
 * alpha tweens, colour, drag, gravityY and usually its own starting velocity. Flipbook is the
 * shared base for sheet animations, picking one cell of the texture per frame in computeUV. A few
 * types override computeUV to show a fixed band of the texture, or m_5989_ to change colour or
 * velocity after the inherited per-tick work. Each instance keeps only its own fields, so no state
 * is shared between particles.
 */
package vn.renmemex.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.util.Mth;

/**
 * Has no fields and a private constructor, so it cannot be instantiated and only groups the nested
 * particle types.
 */
public final class VNParticles {
    private VNParticles() { }

    /**
     * Shows one cell of a cols × rows sprite sheet at a time, chosen from f_107224_ plus
     * partialTick, in seconds, scaled by fps.
     */
    public static class Flipbook extends VNBaseParticle {
        private final int cols;
        private final int rows;
        /**
         * Must be at least 1: with loop set, computeUV takes f % frames, which throws
         * ArithmeticException on zero. It may be less than cols * rows, and cells past frames - 1
         * are then never shown.
         */
        private final int frames;
        private final boolean loop;
        /**
         * Not final, so stretchToLifetime and subclass constructors can replace the value passed
         * to super after construction.
         */
        protected float fps;

        protected Flipbook(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz,
                           int cols, int rows, int frames, float fps, boolean loop) {
            super(level, x, y, z, vx, vy, vz);
            this.cols = cols;
            this.rows = rows;
            this.frames = frames;
            this.fps = fps;
            this.loop = loop;
        }

        /** Spreads all frames exactly over the particle's lifetime. */
        protected void stretchToLifetime() {
            // Reads f_107225_, so the subclass must assign it first. Example: frames 8 and
            // f_107225_ 18 give 8 / 0.9 ≈ 8.89 fps, so frame 7 is still showing at the final tick
            // and frame 8, which wraps to 0, would arrive only at 18.
            this.fps = frames / (this.f_107225_ / 20.0F);
        }

        @Override
        protected float[] computeUV(float partialTick) {
            // Truncates to a whole frame index. Example with fps 15: f_107224_ 10 plus partialTick
            // 0.5 gives 10.5 / 20 * 15 = 7.875, so f = 7.
            int f = (int) ((this.f_107224_ + partialTick) / 20.0F * fps);
            // Looping wraps the index, so with 4 frames 7 becomes 3. Without looping the index
            // stops on the last frame and stays there.
            f = loop ? (f % frames) : Math.min(f, frames - 1);
            // The column is f % cols and the row is f / cols, filled left to right and then down.
            // With cols 1 and rows 8, frame 5 gives fu 0 and fv 0.625.
            float fu = (f % cols) / (float) cols;
            float fv = (f / cols) / (float) rows;
            float uw = 1.0F / cols;
            float vh = 1.0F / rows;
            // Returns {u0, v0, u1, v1}. Each fraction goes through Mth.m_14179_ with m_5970_() and
            // m_5952_() for u, or with m_5951_() and m_5950_() for v.
            return new float[] {
                    Mth.m_14179_(fu, m_5970_(), m_5952_()),
                    Mth.m_14179_(fv, m_5951_(), m_5950_()),
                    Mth.m_14179_(fu + uw, m_5970_(), m_5952_()),
                    Mth.m_14179_(fv + vh, m_5951_(), m_5950_())
            };
        }
    }

    /* ============================ ULTIMATE: LƯỚI ĐIỆN ============================ */

    public static class YellowLightning extends Flipbook {
        /**
         * The fps of 0.0F passed to super is only a placeholder. f_107225_ is assigned and
         * stretchToLifetime then recomputes fps so the 8 vertical frames fill the 18 ticks. Moving
         * those two steps the other way round would compute fps from the earlier value of
         * f_107225_.
         */
        public YellowLightning(ClientLevel level, double x, double y, double z,
                               double vx, double vy, double vz, SpriteSet sprites) {
            // 1 col x 8 rows, 8 frames
            super(level, x, y, z, vx, vy, vz, 1, 8, 8, 0.0F, true);
            this.m_108335_(sprites);
            this.f_107225_ = 18;
            stretchToLifetime();
            this.mode = FacingMode.ROTATE_Y;
            // A quarter turn of roll combined with ROTATE_Y facing, so the 20 × 2 quad lies along
            // the axis given by sizeX.
            this.roll = (float) (Math.PI / 2.0);
            this.sizeX = 20.0F; // span (long axis)
            this.sizeY = 2.0F;  // thickness (short axis)
            this.m_107253_(0.9725F, 0.8706F, 0.0F);
            this.f_107230_ = 1.0F;
            this.f_107219_ = false;
        }
    }

    public static class BalloonRing extends VNBaseParticle {
        /**
         * Ignores the incoming velocity by passing zeros to super. It then sets only f_107215_ and
         * f_107217_, to cos and sin of one angle times sp, so that pair has length exactly sp.
         */
        public BalloonRing(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, 0, 0, 0);
            this.m_108335_(sprites);
            this.f_107225_ = 24;
            this.mode = FacingMode.GROUND;
            this.renderType = VNParticleRenderType.BLEND;
            // Random starting rotation
            this.roll = this.f_107223_.m_188501_() * (float) Math.PI;
            tweenSize(3.0F, 6.5F, 3.0F, 6.5F);
            tweenAlpha(0.9F, 0.0F);
            this.m_107253_(1.0F, 1.0F, 1.0F);
            double ang = this.f_107223_.m_188500_() * Math.PI * 2.0;
            double sp = 0.2 + this.f_107223_.m_188500_() * 0.16;
            this.f_107215_ = Math.cos(ang) * sp;
            this.f_107217_ = Math.sin(ang) * sp;
        }

        @Override
        protected float[] computeUV(float partialTick) {
            // Shows only the band from 0.6 to 0.7 of the sprite's v range, across the full u
            // width.
            float v0 = Mth.m_14179_(0.6F, m_5951_(), m_5950_());
            float v1 = Mth.m_14179_(0.7F, m_5951_(), m_5950_());
            return new float[] { m_5970_(), v0, m_5952_(), v1 };
        }
    }

    public static class SparkBurst extends VNBaseParticle {
        /**
         * The caller's velocity goes to super, but the constructor then overwrites all three
         * components. Scaling both cos(ang) and sin(ang) by cos(pitch), with sin(pitch) on
         * f_107216_, gives a vector of length sp, since cos²p(cos²a + sin²a) + sin²p = 1.
         */
        public SparkBurst(ClientLevel level, double x, double y, double z,
                          double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, vx, vy, vz);
            this.m_108335_(sprites);
            // The lifetime is 2 plus the value of m_188503_(12), so sparks in one burst die at
            // different ticks.
            this.f_107225_ = 2 + this.f_107223_.m_188503_(12);
            this.m_107250_(0.2F, 0.2F);
            tweenAlpha(0.84F, 0.0F);
            this.m_107253_(1.0F, 1.0F, 1.0F);
            this.drag = 0.90F;
            this.gravityY = 0.05F;
            double ang = this.f_107223_.m_188500_() * Math.PI * 2.0;
            double pitch = (this.f_107223_.m_188500_() - 0.5) * Math.PI;
            double sp = 0.25 + this.f_107223_.m_188500_() * 0.20;
            this.f_107215_ = Math.cos(ang) * Math.cos(pitch) * sp;
            this.f_107216_ = Math.sin(pitch) * sp;
            this.f_107217_ = Math.sin(ang) * Math.cos(pitch) * sp;
        }
    }

    /* ============================ ULTIMATE: HỮU HÌNH ============================ */

    public static class DarkSmoke extends VNBaseParticle {
        /**
         * Unlike most types here, the alpha tween rises from 0.5 to 0.95 instead of fading to 0.
         */
        public DarkSmoke(ClientLevel level, double x, double y, double z,
                         double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, vx, vy, vz);
            this.m_108335_(sprites);
            this.f_107225_ = 15 + this.f_107223_.m_188503_(6);
            this.mode = FacingMode.CAMERA;
            this.roll = this.f_107223_.m_188501_() * (float) Math.PI;
            // The m_188499_ value picks the sign, so about half the puffs spin each way, each at a
            // rate of 0.35.
            this.rollRate = (this.f_107223_.m_188499_() ? 1 : -1) * 0.35F;
            tweenSize(0.4F, 1.6F, 0.4F, 1.6F);
            tweenAlpha(0.5F, 0.95F);
            this.m_107253_(0.10F, 0.10F, 0.12F);
            this.drag = 0.92F;
            this.gravityY = 0.06F;
            // falls downward
            this.f_107215_ = (this.f_107223_.m_188500_() - 0.5) * 0.3;
            this.f_107216_ = -0.55 - this.f_107223_.m_188500_() * 0.35;
            this.f_107217_ = (this.f_107223_.m_188500_() - 0.5) * 0.3;
        }
    }

    /* ========================= ULTIMATE: ĐỊA KỲ TIÊN KHUYẾT ========================= */

    public static class Earthwake extends VNBaseParticle {
        /**
         * A ground-facing ring that expands from 1 to 5 and fades out over 10 ticks. It ignores
         * the caller's velocity and sets none of its own.
         */
        public Earthwake(ClientLevel level, double x, double y, double z,
                         double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, 0, 0, 0);
            this.m_108335_(sprites);
            this.f_107225_ = 10;
            this.mode = FacingMode.GROUND;
            this.renderType = VNParticleRenderType.BLEND;
            // Random starting rotation
            this.roll = this.f_107223_.m_188501_() * (float) Math.PI;
            tweenSize(1.0F, 5.0F, 1.0F, 5.0F);
            tweenAlpha(0.72F, 0.0F);
            this.m_107253_(0.36F, 0.36F, 0.36F);
        }
    }

    /* ===================== ULTIMATE: KHA NHẤT HỒI THIÊN QUỐC ===================== */

    public static class AppearImplosion extends VNBaseParticle {
        /**
         * Moves the spawn point outward along a direction built from three offsets of -0.5 to each
         * value, and sets the velocity back along that direction. Example: offsets 0.3, 0.4 and 0
         * give l 0.5 and unit direction (0.6, 0.8, 0). With r = 2 the position shifts by (1.2,
         * 1.6, 0), and with sp = 0.4 the velocity is (-0.24, -0.32, 0).
         */
        public AppearImplosion(ClientLevel level, double x, double y, double z,
                               double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, vx, vy, vz);
            this.m_108335_(sprites);
            this.f_107225_ = 10;
            this.mode = FacingMode.CAMERA;
            this.sizeX = 0.35F * (0.5F + this.f_107223_.m_188501_());
            this.sizeY = 0.30F * (0.5F + this.f_107223_.m_188501_());
            this.m_107253_(0.99F, 0.95F, 0.22F);
            tweenAlpha(0.83F, 0.35F);
            // spawn on a sphere, then fly inward to the center
            double dx = this.f_107223_.m_188500_() - 0.5;
            double dy = this.f_107223_.m_188500_() - 0.5;
            double dz = this.f_107223_.m_188500_() - 0.5;
            double l = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Guards the division by l. A near-zero length is replaced by 1, so the tiny offsets
            // are used as they are and no division by zero happens.
            if (l < 1.0e-4) {
                l = 1.0;
            }
            double r = 1.0 + this.f_107223_.m_188500_() * 1.5;
            this.f_107212_ += dx / l * r;
            this.f_107213_ += dy / l * r;
            this.f_107214_ += dz / l * r;
            double sp = 0.30 + this.f_107223_.m_188500_() * 0.30;
            this.f_107215_ = -(dx / l) * sp;
            this.f_107216_ = -(dy / l) * sp;
            this.f_107217_ = -(dz / l) * sp;
            this.drag = 0.85F;
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            // shift the color toward red over the later part of the lifetime
            float t = (float) this.f_107224_ / this.f_107225_;
            if (t > 0.46F) {
                float k = (t - 0.46F) / 0.54F;
                this.m_107253_(
                        Mth.m_14179_(k, 0.99F, 1.00F),
                        Mth.m_14179_(k, 0.95F, 0.02F),
                        Mth.m_14179_(k, 0.22F, 0.02F));
            }
        }
    }

    public static class ShockRing extends VNBaseParticle {
        /**
         * Like Earthwake, but smaller and yellow, fading from alpha 0.6 over 10 ticks, and it
         * keeps the inherited renderType because it assigns none.
         */
        public ShockRing(ClientLevel level, double x, double y, double z,
                         double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, 0, 0, 0);
            this.m_108335_(sprites);
            this.f_107225_ = 10;
            this.mode = FacingMode.GROUND;
            this.roll = this.f_107223_.m_188501_() * (float) Math.PI;
            tweenSize(0.5F, 4.0F, 0.5F, 4.0F);
            tweenAlpha(0.6F, 0.0F);
            this.m_107253_(1.0F, 0.9333F, 0.0F);
        }
    }

    public static class FlashBoom extends VNBaseParticle {
        public FlashBoom(ClientLevel level, double x, double y, double z,
                         double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, 0, 0, 0);
            this.m_108335_(sprites);
            this.f_107225_ = 10;
            this.mode = FacingMode.CAMERA;
            this.roll = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
            this.rollRate = 0.35F;
            tweenSize(4.0F, 14.0F, 4.0F, 14.0F);
            tweenAlpha(0.95F, 0.0F);
            this.m_107253_(1.0F, 0.98F, 0.02F);
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            // f_107224_ is an integer and f_107225_ is 10, so 8 / 10 gives exactly 0.8F and fails
            // the strict test. Only ticks 9 and later apply; tick 9 gives (0.9 - 0.8) / 0.2 = 0.5
            // as the blue input.
            float t = (float) this.f_107224_ / this.f_107225_;
            if (t > 0.8F) {
                this.m_107253_(0.99F, 0.97F, Mth.m_14179_((t - 0.8F) / 0.2F, 0.02F, 0.55F));
            }
        }
    }

    /* ============================ ULTIMATE: KIẾN THIÊN MÔN ============================ */

    public static class ThunderBurst extends Flipbook {
        /**
         * Unlike YellowLightning, this keeps the fixed 15 fps, so a 20-tick life shows 15 frame
         * steps and loops the 4 cells 3.75 times. At tick 19, 19 / 20 * 15 = 14.25 gives index 14,
         * cell 2.
         */
        public ThunderBurst(ClientLevel level, double x, double y, double z,
                            double vx, double vy, double vz, SpriteSet sprites) {
            // 4 cols x 1 row, 4 frames @ 15fps
            super(level, x, y, z, vx, vy, vz, 4, 1, 4, 15.0F, true);
            this.m_108335_(sprites);
            this.f_107225_ = 20;
            this.mode = FacingMode.CAMERA;
            this.roll = (float) (this.f_107223_.m_188501_() * Math.PI * 2.0);
            this.rollRate = 0.06F;
            // A single size s is used for both axes, so the burst stays square while growing to
            // 1.6 times s.
            float s = 2.0F + this.f_107223_.m_188501_() * 3.0F;
            tweenSize(s, s * 1.6F, s, s * 1.6F);
            tweenAlpha(1.0F, 0.0F);
            this.m_107253_(1.0F, 0.97F, 0.0F);
        }
    }

    public static class SkillStreaks extends VNBaseParticle {
        /**
         * Speeds of 2.5 and up are far above the other types here. With drag 0.87 and DIRECTION
         * facing, the 5 × 5 quad follows a fast radial path. The direction is built the same way
         * as in SparkBurst, so the velocity length equals sp.
         */
        public SkillStreaks(ClientLevel level, double x, double y, double z,
                            double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, 0, 0, 0);
            this.m_108335_(sprites);
            this.f_107225_ = 12 + this.f_107223_.m_188503_(16);
            this.mode = FacingMode.DIRECTION;
            this.sizeX = 5.0F;
            this.sizeY = 5.0F;
            tweenAlpha(0.42F, 0.0F);
            this.m_107253_(1.0F, 0.996F, 0.0F);
            double ang = this.f_107223_.m_188500_() * Math.PI * 2.0; // radial across the whole circle
            double pitch = (this.f_107223_.m_188500_() - 0.5) * Math.PI;
            double sp = 2.5 + this.f_107223_.m_188500_() * 2.5;
            this.f_107215_ = Math.cos(ang) * Math.cos(pitch) * sp;
            this.f_107216_ = Math.sin(pitch) * sp;
            this.f_107217_ = Math.sin(ang) * Math.cos(pitch) * sp;
            this.drag = 0.87F;
        }
    }

    /* ===================== ULTIMATE: ĐẠO QUẢ THIÊN TÔN ===================== */

    public static class WindStreaks extends VNBaseParticle {
        /**
         * Field initializers run right after super() returns, so f_107223_ is usable here before
         * the constructor body. Varying the phase per particle keeps streaks from wobbling in
         * step.
         */
        private final float wobblePhase = this.f_107223_.m_188501_() * 6.28F;
        /** One of the sheet's 4 rows, kept for the particle's life so the texture does not flicker. */
        private final int row = this.f_107223_.m_188503_(4);
        public WindStreaks(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, vx, vy, vz);
            this.m_108335_(sprites);
            // Long life (~4-5s) + constant thrown velocity
            this.f_107225_ = 80 + this.f_107223_.m_188503_(20);
            this.mode = FacingMode.DIRECTION;
            this.renderType = VNParticleRenderType.BLEND;
            this.sizeX = 7.0F + this.f_107223_.m_188501_() * 12.0F;       // length
            // The width is sizeY = 0.4 times a value from f_107223_, so a value near zero makes an
            // almost invisible streak.
            this.sizeY = 0.4F * this.f_107223_.m_188501_();               // width
            tweenAlpha(0.14F + this.f_107223_.m_188501_() * 0.40F, 0.0F);
            this.m_107253_(1.0F, 1.0F, 1.0F);
            this.f_107215_ = -0.75 - this.f_107223_.m_188500_() * 0.45;   // toward -X
            this.f_107216_ = (this.f_107223_.m_188500_() - 0.5) * 0.10;   // slight vertical spread
            this.f_107217_ = -0.40 + (this.f_107223_.m_188500_() - 0.5) * 0.20;
            this.drag = 1.0F;                                      // no drag: constant speed
        }

        @Override
        protected float[] computeUV(float partialTick) {
            // Picks a quarter of the v range by row. For example, row 2 gives the band from 0.5 to
            // 0.75.
            float v0 = Mth.m_14179_(row / 4.0F, m_5951_(), m_5950_());
            float v1 = Mth.m_14179_((row + 1) / 4.0F, m_5951_(), m_5950_());
            return new float[] { m_5970_(), v0, m_5952_(), v1 };
        }

        @Override
        public void m_5989_() {
            super.m_5989_();

            // Assigned, not added, so f_107216_ from the constructor is replaced after the first
            // tick by a bounded oscillation of amplitude 0.012 that repeats about every 4.19
            // ticks.
            this.f_107216_ =
                    (float)Math.sin((this.f_107224_ + wobblePhase) * 1.5) * 0.012F;

            // Added each tick, unlike f_107216_, so this sideways nudge builds on f_107217_. The
            // drag of 1.0 leaves it in place between ticks.
            this.f_107217_ +=
                    (float)Math.sin((this.f_107224_ + wobblePhase) * 0.8) * 0.002F;
        }
    }

    /* ===================== ULTIMATE: TIẾT NHẬT THIÊN PHẠT ===================== */

    public static class GoldenFlash extends VNBaseParticle {
        public GoldenFlash(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, 0, 0, 0);
            this.m_108335_(sprites);
            this.f_107225_ = 18;
            this.mode = FacingMode.CAMERA;
            // The roll is scaled by 4π rather than 2π, so the starting angle can span two full
            // turns.
            this.roll = (float) (this.f_107223_.m_188500_() * Math.PI * 4.0);
            this.rollRate = (this.f_107223_.m_188499_() ? 1 : -1) * 0.31F;
            tweenSize(0.10F, 1.76F, 0.10F, 1.76F);
            tweenAlpha(1.0F, 0.0F);
            this.m_107253_(1.0F, 0.96F, 0.02F);
            double ang = this.f_107223_.m_188500_() * Math.PI * 2.0; // full spherical scatter
            double pitch = (this.f_107223_.m_188500_() - 0.5) * Math.PI;
            double sp = 0.05 + this.f_107223_.m_188500_() * 0.12;
            this.f_107215_ = Math.cos(ang) * Math.cos(pitch) * sp;
            // The +0.04 is added after scaling by sp, so every flash gets the same upward offset
            // whatever its scatter speed.
            this.f_107216_ = Math.sin(pitch) * sp + 0.04; // slight upward drift
            this.f_107217_ = Math.sin(ang) * Math.cos(pitch) * sp;
            this.drag = 0.92F;
        }
    }

    /* ===================== DRAGON ===================== */

    public static class DragonFlame extends VNBaseParticle {
        public DragonFlame(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z, vx, vy, vz);

            this.m_108335_(sprites);

            // The lifetime varies from 2 ticks upward with the value of m_188503_(18), giving a
            // ragged flame edge.
            this.f_107225_ = 2 + f_107223_.m_188503_(18);

            float s = 0.1F + f_107223_.m_188501_() * 0.1F;

            // Both axes shrink from s toward 0.01 while alpha falls from 1 to 0, so each ember
            // narrows and fades together.
            tweenSize(s, 0.01F, s, 0.01F);
            tweenAlpha(1.0F, 0.0F);

            this.m_107253_(1.0F, 0.6F, 0.15F);

            this.drag = 0.92F;

            this.gravityY = 0.06F;

            double ang = f_107223_.m_188500_() * Math.PI * 2.0;

            double sp = 0.02 + f_107223_.m_188500_() * 0.03;

            f_107215_ = Math.cos(ang) * sp;
            f_107217_ = Math.sin(ang) * sp;

            // Only this vertical component is set independently of the angle, so it adds a small
            // rise on top of the horizontal spread of length sp.
            f_107216_ = 0.02 + f_107223_.m_188500_() * 0.02;
        }
    }
}
