// Stand-in for the host: Forge 47.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Fired once on the mod bus: every deferred register runs its suppliers. */
public class RegisterEvent extends Event {
}
