// Stand-in for Minecraft's PlayerInventory: 36 slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_1661 {
    public final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.EMPTY));

    public boolean method_7394(class_1799 stack) {
        // Ignores matching stacks, which the game merges into.
        int slot = main.indexOf(class_1799.EMPTY);
        if (slot < 0) {
            return false;
        }
        main.set(slot, stack);
        return true;
    }
}
