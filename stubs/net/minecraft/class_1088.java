// Stand-in for Minecraft's ModelLoader: asks each registered plugin's resolvers for a model id, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelResolver;
import net.fabricmc.fabric.api.event.Event;

public final class class_1088 {
    public static final class_4730 field_20847 = new class_4730(
            class_2960.method_60656("textures/atlas/banner_patterns.png"), class_2960.method_60656("entity/banner_base"));
    public static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    /**
     * The first non-null answer wins; null leaves the id to normal loading.
     */
    public static class_1100 resolve(class_2960 id) {
        Event<ModelResolver> resolvers = new Event<>(listeners -> context -> {
            for (ModelResolver resolver : listeners) {
                class_1100 model = resolver.resolveModel(context);
                if (model != null) {
                    return model;
                }
            }
            return null;
        });
        PLUGINS.forEach(plugin -> plugin.onInitializeModelLoader(() -> resolvers));
        return resolvers.invoker().resolveModel(() -> id);
    }
}
