// Stand-in for Minecraft's WallBannerBlock: a wall banner with a horizontal FACING.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2546 extends BlockWithEntity {
    public static final class_2769<class_2350> field_11722 = new class_2769<>("facing");

    /**
     * The colour is ignored here, while the game's banner block keeps it.
     */
    public class_2546(class_1767 color, class_4970.class_2251 settings) {
        super(settings);
        defaultState = defaultState.with(field_11722, class_2350.NORTH);
    }

    @Override
    public MapCodec<class_2546> method_53969() {
        return MapCodec.unit(this);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2573(pos, state);
    }
}
