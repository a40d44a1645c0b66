// Stand-in for Minecraft's PersistentStateManager: states loaded from, and saved to, a saved-data store.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_26 {
    private final Map<String, class_2487> store;
    private final Map<String, class_18> loaded = new HashMap<>();

    class_26(Map<String, class_2487> store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        // Stored NBT goes to the deserializer as it is, whereas the game first updates it through
        // the type's data fixer.
        return (T) loaded.computeIfAbsent(id, key -> store.containsKey(key)
                ? type.deserializer().apply(store.get(key), class_7225.class_7874.EMPTY)
                : type.constructor().get());
    }

    public void save() {
        loaded.forEach((id, state) -> {
            if (state.isDirty()) {
                store.put(id, state.method_75(new class_2487(), class_7225.class_7874.EMPTY));
                state.setDirty(false);
            }
        });
    }
}
