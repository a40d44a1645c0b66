// Stand-in for the game and Fabric Loader's start: loads the mod from fabric.mod.json, then runs a server.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Launch {
    private static JsonObject entrypoints;

    /**
     * Calls the "main" entrypoints, then the "client" ones, once per JVM (the mod's registries are
     * static); with datagen, also the "fabric-datagen" ones, and gives back their generator.
     */
    public static synchronized FabricDataGenerator start(boolean datagen) throws Exception {
        if (entrypoints == null) {
            try (Reader reader = new InputStreamReader(Launch.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
                entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            }
            // Fabric Loader runs "client" entrypoints only on a physical client; this stub runs
            // them right after "main" in the same JVM.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(name)).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
        }
        if (!datagen) {
            return null;
        }
        FabricDataGenerator generator = new FabricDataGenerator();
        for (JsonElement name : entrypoints.getAsJsonArray("fabric-datagen")) {
            ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(generator);
        }
        return generator;
    }

    private static Object create(JsonElement className) throws Exception {
        // Only plain class-name strings work here; Fabric Loader also accepts entry objects with a
        // language adapter and "Class::member" references.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        FabricDataGenerator generator = start(Arrays.asList(args).contains("--datagen"));
        System.out.println("Loaded buff_banners: " + count(class_7923.field_41175) + " blocks, "
                + count(class_7923.field_41178) + " items, " + count(class_7923.field_41174) + " aura effects, "
                + count(class_7923.field_41181) + " block entity type, " + count(class_7923.field_49658) + " item components");
        if (generator != null) {
            System.out.println("Data generator: " + generator.packs.size() + " pack(s) created");
        }
        MinecraftServer server = new MinecraftServer(new HashMap<>());
        class_3218 overworld = server.method_30002();
        class_3222 player = new class_3222(overworld);
        overworld.spawnEntity(player);
        for (int i = 0; i < 40; i++) {
            server.tick();
        }
        System.out.println("Server ran " + server.method_3780() + " ticks with " + overworld.method_18456().size() + " player");
    }

    private static long count(class_2378<?> registry) {
        return registry.getIds().stream().map(class_2960::method_12836).filter("buff_banners"::equals).count();
    }
}
