/*
 * Draws a placed mob banner with the banner model's flag, pole and bar parts. It positions
 * standing and wall banners differently and shows the pole only on standing ones. It swings the
 * flag by block position and game time, and tints it with the banner's color.
 */
package me.solreria.buff_banners.client;

import me.solreria.buff_banners.MobBannerBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1088;
import net.minecraft.class_1921;
import net.minecraft.class_2215;
import net.minecraft.class_2338;
import net.minecraft.class_2546;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5614;
import net.minecraft.class_630;
import net.minecraft.class_7718;
import net.minecraft.class_7833;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class MobBannerRenderer implements class_827<MobBannerBlockEntity> {
	private final class_630 flag;
	private final class_630 pole;
	private final class_630 bar;

	public MobBannerRenderer(class_5614.class_5615 ctx) {
		class_630 modelRoot = ctx.method_32140(class_5602.field_27678);
		this.flag = modelRoot.method_32086("flag");
		this.pole = modelRoot.method_32086("pole");
		this.bar = modelRoot.method_32086("bar");
	}

	@Override
	public void method_3569(MobBannerBlockEntity banner, float tickProgress, class_4587 matrices,
					   class_4597 vertexConsumers, int light, int overlay) {
		long gameTime;
		// Without a world, time is fixed at zero and the standing layout with its pole is used.
		if (banner.method_10997() == null) {
			gameTime = 0L;
			matrices.method_22903();
			matrices.method_46416(0.5F, 0.5F, 0.5F);
			this.pole.field_3665 = true;
		} else {
			class_2680 blockState = banner.method_11010();
			gameTime = banner.method_10997().method_8510();
			matrices.method_22903();
			// A standing banner rotates about the block center by its rotation property. Otherwise
			// it is a wall banner, lowered, turned by its facing and pushed back toward the wall.
			if (blockState.method_26204() instanceof class_2215) {
				matrices.method_46416(0.5F, 0.5F, 0.5F);
				float yRot = -class_7718.method_45482(blockState.method_11654(class_2215.field_9924));
				matrices.method_22907(class_7833.field_40716.rotationDegrees(yRot));
				this.pole.field_3665 = true;
			} else {
				matrices.method_46416(0.5F, -0.16666667F, 0.5F);
				float yRot = -blockState.method_11654(class_2546.field_11722).method_10144();
				matrices.method_22907(class_7833.field_40716.rotationDegrees(yRot));
				matrices.method_46416(0.0F, -0.3125F, -0.4375F);
				// Pole visibility is set on every path because this model part is shared by all
				// banners drawn with this renderer.
				this.pole.field_3665 = false;
			}
		}

		// This inner push holds the two-thirds scale, whose negative Y and Z flip the model axes.
		// The two pops at the end match the two pushes.
		matrices.method_22903();
		matrices.method_22905(0.6666667F, -0.6666667F, -0.6666667F);
		class_4588 vertexConsumer = class_1088.field_20847.method_24145(vertexConsumers, class_1921::method_23572);
		this.pole.method_22698(matrices, vertexConsumer, light, overlay);
		this.bar.method_22698(matrices, vertexConsumer, light, overlay);
		class_2338 blockPos = banner.method_11016();
		// Phase is in [0,1). For example, position (1,2,3) at gameTime 10 gives 7+18+39+10=74, and
		// with tickProgress 0.5 that is 0.745. floorMod keeps the phase non-negative for negative
		// coordinates, and banners at different positions sway out of step.
		float timeOffset = ((Math.floorMod(blockPos.method_10263() * 7L + blockPos.method_10264() * 9L + blockPos.method_10260() * 13L + gameTime, 100L) + tickProgress) / 100.0F);
		// Flag pitch swings between -0.0225π and -0.0025π radians, one full cosine cycle every 100
		// ticks.
		this.flag.field_3654 = (-0.0125F + 0.01F * class_3532.method_15362((float)(Math.PI * 2 * timeOffset))) * (float)Math.PI;
		this.flag.field_3656 = -32.0F;
		int clothColor = banner.getBannerColor().method_7787();
		this.flag.method_22699(matrices, vertexConsumer, light, overlay, clothColor);
		matrices.method_22909();
		matrices.method_22909();
	}
}
