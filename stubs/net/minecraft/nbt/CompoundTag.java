// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Named values; an absent key reads 0 or false. */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        // Booleans read 0 here; Minecraft stores them as bytes, readable 0 or 1.
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }
}
