// Stand-in for Minecraft's Block: a default state, onPlaced and getPickStack.
package net.minecraft;

public abstract class class_2248 extends class_4970 {
    protected class_2680 defaultState = new class_2680(this);

    protected class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) {
        // The game gives the block's item; this stub gives EMPTY.
        return class_1799.EMPTY;
    }
}
