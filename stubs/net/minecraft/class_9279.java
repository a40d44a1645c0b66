// Stand-in for Minecraft's NbtComponent: an NBT compound kept as a copy.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    private static final class_9279 DEFAULT = new class_9279(new class_2487());
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt.copy());
    }

    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> updater) {
        class_2487 nbt = stack.method_57825(type, DEFAULT).method_57461();
        updater.accept(nbt);
        // An empty result is still set here, whereas the game removes the component instead.
        stack.method_57379(type, new class_9279(nbt));
    }

    public boolean method_57450(String key) {
        return nbt.method_10545(key);
    }

    public class_2487 method_57461() {
        return nbt.copy();
    }
}
