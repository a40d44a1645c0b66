// Stand-in for Minecraft's MinecraftServer: an overworld, its players, a tick counter and saving.
package net.minecraft.server;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324(this);
    private int ticks;

    /**
     * The saved-data store stands for the world save: a server made again on the same store reads
     * what the last one saved.
     */
    public MinecraftServer(Map<String, class_2487> savedData) {
        this.overworld = new class_3218(this, savedData);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public List<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    /**
     * Runs every world's block-entity tickers, then END_SERVER_TICK.
     */
    public void tick() {
        ticks++;
        for (class_3218 world : method_3738()) {
            world.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void save() {
        for (class_3218 world : method_3738()) {
            world.method_17983().save();
        }
    }
}
