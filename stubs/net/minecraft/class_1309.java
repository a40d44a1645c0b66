// Stand-in for Minecraft's LivingEntity: health, equipment, status effects, damage and death.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private float health = 20.0F;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    /**
     * On the server, ALLOW_DAMAGE may cancel the hit; otherwise health drops, and at 0 the entity
     * dies, drops its equipment and fires AFTER_DEATH.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (world.field_9236 || !method_5805()) {
            return false;
        }
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // No armour, resistance or hurt cooldown here: the full amount comes off, unlike the game.
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) {
            dropEquipment();
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            // The game leaves a dead entity in the world for a short death animation; this stub
            // removes it at once.
            remove();
        }
        return true;
    }

    protected void dropEquipment() {
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.MAINHAND);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.OFFHAND);
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public boolean hasStatusEffect(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }
}
