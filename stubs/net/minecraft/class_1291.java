// Stand-in for Minecraft's StatusEffect: category, colour and attribute modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_6880<class_1320>, class_1322> modifiers = new LinkedHashMap<>();

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
        modifiers.put(attribute, new class_1322(id, amount, operation));
        return this;
    }

    public Map<class_6880<class_1320>, class_1322> getModifiers() {
        return modifiers;
    }

    public class_2561 method_5560() {
        // Gives the registry id as literal text; the game returns a translatable name.
        return class_2561.method_43470(String.valueOf(class_7923.field_41174.getId(this)));
    }
}
