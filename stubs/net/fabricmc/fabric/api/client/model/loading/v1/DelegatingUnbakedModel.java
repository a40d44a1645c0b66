// Stand-in for Fabric API's DelegatingUnbakedModel: loads the model it names from assets/ on the classpath.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_1100;
import net.minecraft.class_2960;

public final class DelegatingUnbakedModel implements class_1100 {
    private final class_2960 delegate;

    public DelegatingUnbakedModel(class_2960 delegate) {
        this.delegate = delegate;
    }

    /**
     * This stub parses the named model's JSON from the classpath and throws if it is absent;
     * Fabric API's class delegates baking instead.
     */
    @Override
    public JsonObject load() {
        String path = "assets/" + delegate.method_12836() + "/models/" + delegate.method_12832() + ".json";
        InputStream in = DelegatingUnbakedModel.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("Missing model " + delegate + " (" + path + ")");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
