// Stand-in for Minecraft's MobEntity: equipment drop chances, used when it dies.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1308 extends class_1309 {
    private static final float DEFAULT_DROP_CHANCE = 0.085F;
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public void method_5946(class_1304 slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(class_1304 slot) {
        return dropChances.getOrDefault(slot, DEFAULT_DROP_CHANCE);
    }

    @Override
    protected void dropEquipment() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            // The game also applies looting and skips vanishing-cursed items; this stub does
            // neither.
            if (!stack.method_7960() && method_59922().nextFloat() < getDropChance(slot)) {
                method_5775(stack);
            }
        }
    }
}
