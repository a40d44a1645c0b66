// Stand-in for Minecraft's ModelPart: a visible part draws itself, with its colour, into the vertex consumer.
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

public final class class_630 {
    private final String name;
    private final Map<String, class_630> children;
    public float field_3654;
    public float field_3656;
    public boolean field_3665 = true;

    public class_630(String name, Map<String, class_630> children) {
        this.name = name;
        this.children = children;
    }

    public class_630 method_32086(String childName) {
        class_630 child = children.get(childName);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + childName);
        }
        return child;
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, -1);
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // Children are not drawn and angles are not applied here, while the game renders the part
        // with its transform and all its children.
        if (field_3665) {
            vertices.drawn.add(new class_4588.Part(name, color));
        }
    }
}
