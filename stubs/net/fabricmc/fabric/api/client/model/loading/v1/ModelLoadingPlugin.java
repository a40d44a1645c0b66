// Stand-in for Fabric API's ModelLoadingPlugin: plugins the model loader asks for resolvers.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1088;

public interface ModelLoadingPlugin {
    static void register(ModelLoadingPlugin plugin) {
        class_1088.PLUGINS.add(plugin);
    }

    void onInitializeModelLoader(Context pluginContext);

    interface Context {
        Event<ModelResolver> resolveModel();
    }
}
