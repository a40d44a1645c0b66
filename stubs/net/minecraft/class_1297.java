// Stand-in for Minecraft's Entity: type, world, position, UUID, command tags and a random.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> commandTags = new HashSet<>();
    private final class_5819 random = new class_5819();
    protected class_1937 world;
    protected boolean removed;
    public double x;
    public double y;
    public double z;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        // No cap here; the game refuses new tags once an entity has 1024.
        return commandTags.add(tag);
    }

    public class_5819 method_59922() {
        return random;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_1923 method_31476() {
        return new class_1923((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }

    public boolean method_5805() {
        return !removed;
    }

    public void remove() {
        removed = true;
        world.removeEntity(this);
    }

    public class_1542 method_5775(class_1799 stack) {
        // Spawns even an empty stack; the game returns null for one.
        class_1542 item = new class_1542(world, stack);
        item.setPos(x, y, z);
        world.spawnEntity(item);
        return item;
    }
}
