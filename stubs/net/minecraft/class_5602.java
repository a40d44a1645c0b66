// Stand-in for Minecraft's EntityModelLayers.
package net.minecraft;

import java.util.List;

public final class class_5602 {
    public static final class_5601 field_27678 = new class_5601(class_2960.method_60656("banner"), List.of("flag", "pole", "bar"));
}
