// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib;

public final class GeckoLib {
    public static boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
