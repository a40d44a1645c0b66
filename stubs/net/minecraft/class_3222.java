// Stand-in for Minecraft's ServerPlayerEntity (with the PlayerEntity members src/ calls).
package net.minecraft;

public class class_3222 extends class_1309 {
    private final class_1661 inventory = new class_1661();

    public class_3222(class_3218 world) {
        super(class_1299.PLAYER, world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_5775(stack);
    }
}
