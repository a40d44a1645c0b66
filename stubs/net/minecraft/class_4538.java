// Stand-in for Minecraft's WorldView (with BlockView's getBlockEntity).
package net.minecraft;

public interface class_4538 {
    class_2586 method_8321(class_2338 pos);
}
