// Stand-in for Minecraft's Direction.
package net.minecraft;

public enum class_2350 {
    DOWN(-1), UP(-1), NORTH(2), SOUTH(0), WEST(1), EAST(3);

    private final int horizontal;

    class_2350(int horizontal) {
        this.horizontal = horizontal;
    }

    public float method_10144() {
        return (horizontal & 3) * 90.0F;
    }
}
