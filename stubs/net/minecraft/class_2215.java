// Stand-in for Minecraft's BannerBlock: a standing banner with ROTATION 0-15.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2215 extends BlockWithEntity {
    public static final class_2769<Integer> field_9924 = new class_2769<>("rotation");

    public class_2215(class_1767 color, class_4970.class_2251 settings) {
        // The colour is dropped here; the game's banner block keeps it.
        super(settings);
        defaultState = defaultState.with(field_9924, 0);
    }

    @Override
    public MapCodec<class_2215> method_53969() {
        return MapCodec.unit(this);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2573(pos, state);
    }
}
