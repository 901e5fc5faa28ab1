package vn.renmemex.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Base class for stackable billboard particles. Handles:
 * <ul>
 *   <li>Size override via {@link #tweenSize(float, float, float, float)} (start/end lerp)</li>
 *   <li>Roll (billboard rotation around view axis) via {@link #roll}</li>
 *   <li>Multiple facing modes via {@link FacingMode}</li>
 * </ul>
 */
public abstract class VNBaseParticle extends TextureSheetParticle {

    public enum FacingMode {
        CAMERA,           // billboard facing the camera (default)
        ROTATE_Y,         // billboard that only rotates around world-Y
        GROUND,           // billboard locked to horizontal plane
        DIRECTION         // oriented along the velocity vector
    }

    protected float sizeX = 0.2f;
    protected float sizeY = 0.2f;
    protected FacingMode mode = FacingMode.CAMERA;

    /** Roll in radians around the facing axis. */
    protected float roll = 0f;
    protected float rollRate = 0;

    /** Size lerp endpoints — set via tweenSize(). */
    protected float startSizeX = Float.NaN, endSizeX = Float.NaN;
    protected float startSizeY = Float.NaN, endSizeY = Float.NaN;

    /** Alpha lerp endpoints. */
    protected float startAlpha = 1f, endAlpha = 1f;

    /** Velocity multiplier applied each tick (1 = no drag). */
    protected float drag = 1f;
    protected float gravityY = 0f;

    /** Render type — subclass overrides via this field. */
    protected ParticleRenderType renderType = VNParticleRenderType.ADDITIVE;

    /**
     * Subclasses choose blending by assigning renderType; it defaults to ADDITIVE.
     */
    @Override
    public ParticleRenderType m_7556_() {
        return renderType;
    }

    protected VNBaseParticle(ClientLevel level, double x, double y, double z,
                             double dx, double dy, double dz) {
        // The velocity fields take the given deltas exactly, replacing whatever the superclass
        // constructor left there.
        super(level, x, y, z, dx, dy, dz);
        this.f_107215_ = dx;
        this.f_107216_ = dy;
        this.f_107217_ = dz;
        this.f_107219_ = false;
    }

    /** Set size tween endpoints. */
    protected void tweenSize(float sx0, float sx1, float sy0, float sy1) {
        this.startSizeX = sx0; this.endSizeX = sx1;
        this.startSizeY = sy0; this.endSizeY = sy1;
        // The start sizes apply at once, so frames drawn before the first tick already use them.
        this.sizeX = sx0;
        this.sizeY = sy0;
    }

    protected void tweenAlpha(float a0, float a1) {
        this.startAlpha = a0;
        this.endAlpha = a1;
        this.f_107230_ = a0;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Drag + gravity
        this.f_107215_ *= drag;
        // Gravity is added after drag, so this tick's gravity is not damped. A positive gravityY
        // pushes upward.
        this.f_107216_ = this.f_107216_ * drag + gravityY;
        this.f_107217_ *= drag;
        // Roll
        this.roll += this.rollRate;
        // Tween size + alpha
        float t = (float) this.f_107224_ / this.f_107225_;
        // NaN marks that tweenSize was never called, so directly assigned sizes are kept.
        // tweenSize always sets both axes, so checking X alone is enough.
        if (!Float.isNaN(startSizeX)) {
            this.sizeX = Mth.m_14179_(t, startSizeX, endSizeX);
            this.sizeY = Mth.m_14179_(t, startSizeY, endSizeY);
        }
        // Alpha is rewritten every tick. Without tweenAlpha, both endpoints are 1, so alpha is
        // forced back to 1.
        this.f_107230_ = Mth.m_14179_(t, startAlpha, endAlpha);
    }

    /** Override to provide custom UVs for animated sprite sheets. */
    protected float[] computeUV(float partial) {
        // The array is ordered {u0, v0, u1, v1}, which is what the UV table in the render method
        // reads.
        return new float[] { this.m_5970_(), this.m_5951_(), this.m_5952_(), this.m_5950_() };
    }

    @Override
    public void m_5744_(VertexConsumer vc, Camera camera, float partialTick) {
        Vec3 camPos = camera.m_90583_();
        // Vertex positions are camera-relative, so the camera position is subtracted here.
        float x = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - camPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - camPos.m_7098_());
        float z = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - camPos.m_7094_());

        float[] uv = computeUV(partialTick);
        int light = this.m_6355_(partialTick);

        float hw = this.sizeX * 0.5f;
        float hh = this.sizeY * 0.5f;

        // Only ROTATE_Y and GROUND use these. CAMERA rolls through the quaternion instead.
        float cr = Mth.m_14089_(roll);
        float sr = Mth.m_14031_(roll);

        // Build 4 corner offsets relative to the particle position.
        Vector3f[] corners = new Vector3f[4];
        switch (mode) {
            case CAMERA -> {
                // This copies the camera rotation so that rotateZ does not change the camera's own
                // quaternion.
                Quaternionf q = new Quaternionf(camera.m_253121_());
                q.rotateZ(roll);
                corners[0] = rotate(q, -hw, -hh, 0);
                corners[1] = rotate(q, -hw, +hh, 0);
                corners[2] = rotate(q, +hw, +hh, 0);
                corners[3] = rotate(q, +hw, -hh, 0);
            }
            case ROTATE_Y -> {
                // Yaw toward camera horizontally, no pitch
                float yaw = (float) Math.atan2(-x, -z);
                corners[0] = rot2(-hw, -hh, yaw, cr, sr, 0);
                corners[1] = rot2(-hw, +hh, yaw, cr, sr, 0);
                corners[2] = rot2(+hw, +hh, yaw, cr, sr, 0);
                corners[3] = rot2(+hw, -hh, yaw, cr, sr, 0);
            }
            case GROUND -> {
                // Lying on XZ plane, rolled around Y
                corners[0] = flat(-hw, -hh, cr, sr);
                corners[1] = flat(-hw, +hh, cr, sr);
                corners[2] = flat(+hw, +hh, cr, sr);
                corners[3] = flat(+hw, -hh, cr, sr);
            }
            case DIRECTION -> {
                float dx = (float) this.f_107215_, dy = (float) this.f_107216_, dz = (float) this.f_107217_;
                float len = Mth.m_14116_(dx*dx + dy*dy + dz*dz);
                // A near-zero velocity cannot be normalized without dividing by almost nothing.
                // The break leaves the switch.
                if (len < 0.0001f) {
                    // No velocity — fall back to camera facing.
                    Quaternionf q = new Quaternionf(camera.m_253121_());
                    corners[0] = rotate(q, -hw, -hh, 0);
                    corners[1] = rotate(q, -hw, +hh, 0);
                    corners[2] = rotate(q, +hw, +hh, 0);
                    corners[3] = rotate(q, +hw, -hh, 0);
                    break;
                }
                dx /= len; dy /= len; dz /= len;
                Vector3f dir = new Vector3f(dx, dy, dz);
                Vector3f right = new Vector3f(camera.m_253058_()).cross(dir);
                // When moving along the view line the cross product collapses, so world up is used
                // to build the basis instead.
                if (right.lengthSquared() < 1e-4f) right = new Vector3f(0, 1, 0).cross(dir);
                right.normalize();
                // The X size runs along the velocity and the Y size along right, which is square to
                // both the velocity and the view, so the quad lies along the motion facing the camera.
                corners[0] = addScaled(0, 0, 0, dir, right, -hw, -hh);
                corners[1] = addScaled(0, 0, 0, dir, right, -hw, +hh);
                corners[2] = addScaled(0, 0, 0, dir, right, +hw, +hh);
                corners[3] = addScaled(0, 0, 0, dir, right, +hw, -hh);
            }
        }

        // UV per corner, in corner order
        float u0 = uv[0], v0 = uv[1], u1 = uv[2], v1 = uv[3];
        // Row i pairs with corners[i]. Reordering either array mirrors or rotates the texture.
        float[][] uvs = new float[][] {
            { u1, v1 },
            { u1, v0 },
            { u0, v0 },
            { u0, v1 },
        };

        for (int i = 0; i < 4; i++) {
            Vector3f c = corners[i];
            vc.m_5483_(x + c.x, y + c.y, z + c.z)
              .m_7421_(uvs[i][0], uvs[i][1])
              .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
              .m_85969_(light)
              .m_5752_();
        }
    }

    private static Vector3f rotate(Quaternionf q, float x, float y, float z) {
        Vector3f v = new Vector3f(x, y, z);
        v.rotate(q);
        return v;
    }

    private static Vector3f rot2(float x, float y, float yaw, float cr, float sr, float py) {
        // 2D rotation in XY plane (around Z), then yaw rotate around Y.
        float rx = x * cr - y * sr;
        float ry = x * sr + y * cr;
        float cy = Mth.m_14089_(yaw), sy = Mth.m_14031_(yaw);
        // Roll is applied within the quad plane first. Yaw then swings only the quad's X axis
        // through the XZ plane, square to the line to the camera, leaving Y unchanged.
        return new Vector3f(rx * cy, py + ry, -rx * sy);
    }

    private static Vector3f flat(float x, float z, float cr, float sr) {
        return new Vector3f(x * cr - z * sr, 0f, x * sr + z * cr);
    }

    private static Vector3f addScaled(float px, float py, float pz, Vector3f right, Vector3f up, float a, float b) {
        return new Vector3f(px + right.x * a + up.x * b,
                            py + right.y * a + up.y * b,
                            pz + right.z * a + up.z * b);
    }
}
