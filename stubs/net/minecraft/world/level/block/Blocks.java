// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.world.level.block;

/**
 * Unlike Minecraft's, only nine blocks, each just a solid flag.
 */
public final class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block f_50074_ = new Block(true);
    public static final Block f_50090_ = new Block(true);
    public static final Block f_50721_ = new Block(true);
    public static final Block f_50268_ = new Block(true);
    public static final Block f_50075_ = new Block(true);
    public static final Block f_50273_ = new Block(false);
    public static final Block f_50083_ = new Block(false);

    private Blocks() {}
}
