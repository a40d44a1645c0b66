// Stand-in for Minecraft's ServerWorld: its server, players, saved data and particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final class_3215 chunkManager = new class_3215(this);
    public final List<Particle> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, Map<String, class_2487> savedData) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(savedData);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Adds the entity and fires ENTITY_LOAD, as loading an entity into a server world does.
     */
    @Override
    public void spawnEntity(class_1297 entity) {
        super.spawnEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    /**
     * Count, deltas and speed are ignored and 1 is always returned, while the game returns how
     * many players it sent the particles to.
     */
    public int method_14199(class_2394 type, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        particles.add(new Particle(type, x, y, z));
        return 1;
    }

    public record Particle(class_2394 type, double x, double y, double z) {
    }
}
