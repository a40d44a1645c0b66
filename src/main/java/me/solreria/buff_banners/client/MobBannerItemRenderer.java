/*
 * Renders mob banner item stacks by loading each stack's data into one shared banner block entity
 * and drawing that entity with the game's block entity item renderer.
 */
package me.solreria.buff_banners.client;

import me.solreria.buff_banners.BuffBannersRegistries;
import me.solreria.buff_banners.HostileMobUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2573;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public final class MobBannerItemRenderer {
	/**
	 * One instance serves every stack, so each render call first overwrites its contents from the
	 * current stack.
	 */
	private static final class_2573 ITEM_BANNER =
			new class_2573(class_2338.field_10980, class_2246.field_10154.method_9564());

	private MobBannerItemRenderer() {}

	public static void render(
			class_1799 stack,
			class_811 mode,
			class_4587 matrices,
			class_4597 vertexConsumers,
			int light,
			int overlay
	) {
		// Runs before the read so the mob target and color come from the stack's ensured data.
		BuffBannersRegistries.ensureMobBannerStackData(stack);
		String mobId = BuffBannersRegistries.readMobTarget(stack);
		// The banner's color is taken from the mob id, not from the stack's own dye.
		ITEM_BANNER.method_10913(stack, HostileMobUtil.colorForMobId(mobId));
		class_310.method_1551().method_31975()
				.method_23077(ITEM_BANNER, matrices, vertexConsumers, light, overlay);
	}
}
