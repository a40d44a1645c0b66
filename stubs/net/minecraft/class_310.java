// Stand-in for Minecraft's MinecraftClient: the game client's block entity render dispatcher.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_824 blockEntityRenderDispatcher = new class_824();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_824 method_31975() {
        return blockEntityRenderDispatcher;
    }
}
