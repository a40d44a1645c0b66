// Stand-in for Minecraft's PacketCodecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<Object, String> field_48554 = new class_9139<>() {
    };
    public static final class_9139<Object, Float> field_48552 = new class_9139<>() {
    };
}
