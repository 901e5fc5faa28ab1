// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42686_ = new Item(new Item.Properties());

    private Items() {}
}
