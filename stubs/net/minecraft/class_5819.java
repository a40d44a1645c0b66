// Stand-in for Minecraft's Random: a seedable random source.
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random = new Random();

    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    public double method_43058() {
        return random.nextDouble();
    }

    public float nextFloat() {
        return random.nextFloat();
    }
}
