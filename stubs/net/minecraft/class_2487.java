// Stand-in for Minecraft's NbtCompound: int, string and compound values by key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public class_2487 method_10566(String key, class_2487 value) {
        values.put(key, value);
        return value;
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /**
     * Types: 3 int, 8 string, 10 compound.
     */
    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        // Type 99, which the game accepts for any numeric tag, gives false here, as does every
        // type but 3, 8 and 10.
        return switch (type) {
            case 3 -> value instanceof Integer;
            case 8 -> value instanceof String;
            case 10 -> value instanceof class_2487;
            default -> false;
        };
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public boolean method_33133() {
        return values.isEmpty();
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 nested ? nested.copy() : value));
        return copy;
    }
}
