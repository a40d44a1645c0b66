/*
 * A banner item for the standing and wall mob banner blocks. After the parent's method_7860 runs
 * on a stack, ensureMobBannerStackData is applied to that same stack.
 */
package me.solreria.buff_banners;

import net.minecraft.class_1746;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;

public class MobBannerItem extends class_1746 {
    public MobBannerItem(class_2248 standingBlock, class_2248 wallBlock, class_1792.class_1793 properties) {
        super(standingBlock, wallBlock, properties);
    }

    @Override
    public void method_7860(class_1799 stack) {
        super.method_7860(stack);
        BuffBannersRegistries.ensureMobBannerStackData(stack);
    }
}
