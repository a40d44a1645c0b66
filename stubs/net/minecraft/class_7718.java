// Stand-in for Minecraft's RotationPropertyHelper: 16 rotations of 22.5 degrees.
package net.minecraft;

public final class class_7718 {
    public static float method_45482(int rotation) {
        return rotation * 22.5F;
    }
}
