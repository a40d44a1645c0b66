// Stand-in for Minecraft's BannerBlockEntity: a banner with a base colour.
package net.minecraft;

public class class_2573 extends class_2586 {
    private class_1767 baseColor = class_1767.field_7952;

    public class_2573(class_2338 pos, class_2680 state) {
        super(class_2591.BANNER, pos, state);
    }

    public void method_10913(class_1799 stack, class_1767 baseColor) {
        this.baseColor = baseColor;
    }

    public class_1767 getBaseColor() {
        return baseColor;
    }
}
