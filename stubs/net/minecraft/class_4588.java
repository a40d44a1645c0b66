// Stand-in for Minecraft's VertexConsumer: keeps the parts it was given, with their colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_4588 {
    public final List<Part> drawn = new ArrayList<>();

    public record Part(String name, int color) {
    }
}
