// Stand-in for the host: GeckoLib 4.
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
