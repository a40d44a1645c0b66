/*
 * Hooks model loading so any model id in this mod's namespace whose path starts with the variant
 * prefix, such as a path like item/mob_banner_zombie, resolves to a model delegating to the shared
 * base banner item model.
 */
package me.solreria.buff_banners.client;

import me.solreria.buff_banners.BuffBanners;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.DelegatingUnbakedModel;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class MobBannerModelPlugin {
	private static final class_2960 BASE_BANNER_ITEM_MODEL = BuffBanners.id("item/mob_banner");
	private static final String VARIANT_ITEM_MODEL_PREFIX = "item/mob_banner_";

	private MobBannerModelPlugin() {}

	public static void register() {
		ModelLoadingPlugin.register(context ->
				context.resolveModel().register(resolveContext -> {
					class_2960 id = resolveContext.id();
					// Returning null leaves the id to other resolvers and normal loading.
					if (!BuffBanners.MOD_ID.equals(id.method_12836())) {
						return null;
					}
					if (!id.method_12832().startsWith(VARIANT_ITEM_MODEL_PREFIX)) {
						return null;
					}
					return new DelegatingUnbakedModel(BASE_BANNER_ITEM_MODEL);
				})
		);
	}
}
