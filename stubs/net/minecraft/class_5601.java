// Stand-in for Minecraft's EntityModelLayer: a layer id and the names of its model's parts.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record class_5601(class_2960 id, List<String> parts) {
    class_630 createModel() {
        Map<String, class_630> children = new LinkedHashMap<>();
        parts.forEach(name -> children.put(name, new class_630(name, Map.of())));
        return new class_630("root", children);
    }
}
