// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The geo model, animation file and texture of one entity, by its name in a namespace. */
public record DefaultedEntityGeoModel<T extends GeoAnimatable>(ResourceLocation model, ResourceLocation animations,
                                                               ResourceLocation texture) {
    public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
        this(new ResourceLocation(assetSubpath.namespace(), "geo/entity/" + assetSubpath.path() + ".geo.json"),
                new ResourceLocation(assetSubpath.namespace(), "animations/entity/" + assetSubpath.path() + ".animation.json"),
                new ResourceLocation(assetSubpath.namespace(), "textures/entity/" + assetSubpath.path() + ".png"));
    }
}
