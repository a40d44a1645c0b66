/*
 * Mod entry point that initializes the registries, then the spawn, aura and kill-tracking
 * handlers, and builds identifiers under the mod's namespace.
 */
package me.solreria.buff_banners;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

public class BuffBanners implements ModInitializer {
    public static final String MOD_ID = "buff_banners";

    @Override
    public void onInitialize() {
        BuffBannersRegistries.initialize();
        MobBannerSpawnHandler.initialize();
        BannerAuraHandler.initialize();
        KillTrackerHandler.initialize();
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
