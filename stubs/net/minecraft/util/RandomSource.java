// Stand-in for the host: Minecraft 1.20.1.
package net.minecraft.util;

import java.util.Random;

/** A random source over java.util.Random; tests may override its methods. */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        random = new Random(seed);
    }

    public static RandomSource create() {
        return new RandomSource(new Random().nextLong());
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public double m_188583_() {
        return random.nextGaussian();
    }
}
