// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

/** A living entity with target and goal selectors and a navigation, run each tick on the server. */
public abstract class Mob extends LivingEntity {
    protected MoveControl f_21342_;
    protected int f_21364_;
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final Sensing sensing = new Sensing(this);
    private final PathNavigation navigation;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21342_ = new MoveControl(this);
        navigation = m_6037_(level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        // Gives follow range 32 and two attributes only; Minecraft's sets follow range to 16 and
        // adds the living ones such as movement speed and armor.
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22277_);
    }

    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    protected void m_8099_() {
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** The stand-in never despawns anything, so there is nothing to keep. */
    public void m_21530_() {
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    public int m_213860_() {
        return f_21364_;
    }
}
