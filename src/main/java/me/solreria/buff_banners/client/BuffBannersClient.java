/*
 * Client entry point that sets up all mob banner rendering: it registers a renderer for placed
 * banners, a built-in item renderer for each mob banner item, and a hook for their item models.
 */
package me.solreria.buff_banners.client;

import me.solreria.buff_banners.BuffBannersRegistries;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class BuffBannersClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		class_5616.method_32144(
				BuffBannersRegistries.MOB_BANNER_BLOCK_ENTITY,
				ctx -> new MobBannerRenderer(ctx)
		);
		// Each item gets the same static render method, which reads the target mob from the stack
		// itself.
		for (class_1792 item : BuffBannersRegistries.getAllMobBannerItems()) {
			BuiltinItemRendererRegistry.INSTANCE.register(item, MobBannerItemRenderer::render);
		}
		MobBannerModelPlugin.register();
	}
}
