// Stand-in for Minecraft's Item: default components come from its Settings.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        // Keeps only the components set explicitly, while the game's Item also gets default
        // components such as max stack size.
        this.components = Map.copyOf(settings.components);
    }

    Map<class_9331<?>, Object> components() {
        return components;
    }

    public void method_7860(class_1799 stack) {
    }

    public static class class_1793 {
        private final Map<class_9331<?>, Object> components = new HashMap<>();

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
