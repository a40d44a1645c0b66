// Stand-in for the game's hostile mob classes (zombie, skeleton, ...): a mob that is a Monster.
package net.minecraft;

public class HostileMob extends class_1308 implements class_1569 {
    public HostileMob(class_1299<? extends HostileMob> type, class_1937 world) {
        super(type, world);
    }
}
