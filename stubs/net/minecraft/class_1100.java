// Stand-in for Minecraft's UnbakedModel: here, a model's JSON.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_1100 {
    JsonObject load();
}
