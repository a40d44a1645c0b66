// Stand-in for Minecraft's ItemStack: its own component changes over its item's defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799();

    private final class_1792 item;
    /**
     * A null value hides the item's default.
     */
    private final Map<class_9331<?>, Object> changes = new HashMap<>();

    private class_1799() {
        this.item = null;
    }

    public class_1799(class_1792 item) {
        this.item = item;
        item.method_7860(this);
    }

    public boolean method_7960() {
        // No count here, so only EMPTY is empty; the game also treats a zero count or air as
        // empty.
        return item == null;
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (changes.containsKey(type)) {
            return (T) changes.get(type);
        }
        return item == null ? null : (T) item.components().get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value == null ? fallback : value;
    }

    public boolean method_57826(class_9331<?> type) {
        return method_57824(type) != null;
    }

    public <T> T method_57379(class_9331<? super T> type, T value) {
        Object previous = method_57824(type);
        changes.put(type, value);
        @SuppressWarnings("unchecked")
        T old = (T) previous;
        return old;
    }

    public <T> T method_57381(class_9331<? extends T> type) {
        T previous = method_57824(type);
        changes.put(type, null);
        return previous;
    }
}
