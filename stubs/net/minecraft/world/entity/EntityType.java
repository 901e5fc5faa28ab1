// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one, its size and whether fire harms it. */
public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ =
            Builder.m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("lightning_bolt");
    public static final EntityType<Player> PLAYER =
            Builder.<Player>m_20704_((type, level) -> new Player(level), MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<ItemEntity> ITEM =
            Builder.<ItemEntity>m_20704_((type, level) -> new ItemEntity(level, 0, 0, 0, null), MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final float width, height;
    private final boolean fireImmune;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, boolean fireImmune, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.id = id;
    }

    /**
     * Always builds one; Minecraft's returns null when the type's features are disabled in that
     * level.
     */
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    @Override
    public String toString() {
        return id;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * Drops the category, which Minecraft's builder keeps.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Ignores the tracking range, which Minecraft's builder stores.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        /**
         * Ignores the update interval, which Minecraft's builder stores.
         */
        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public Builder<T> m_20719_() {
            fireImmune = true;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height, fireImmune, id);
        }
    }
}
