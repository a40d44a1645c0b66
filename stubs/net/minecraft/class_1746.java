// Stand-in for Minecraft's BannerItem: places its standing block on a floor or its wall block on a wall.
package net.minecraft;

public class class_1746 extends class_1792 {
    private final class_2248 standingBlock;
    private final class_2248 wallBlock;

    public class_1746(class_2248 standingBlock, class_2248 wallBlock, class_1792.class_1793 settings) {
        super(settings);
        this.standingBlock = standingBlock;
        this.wallBlock = wallBlock;
    }

    /**
     * Places against the given side of the block below or beside pos: UP means a floor.
     */
    public void place(class_1937 world, class_2338 pos, class_2350 side, class_1309 placer, class_1799 stack) {
        class_2680 state = side == class_2350.UP
                ? standingBlock.method_9564()
                : wallBlock.method_9564().with(class_2546.field_11722, side);
        world.setBlockState(pos, state);
        state.method_26204().method_9567(world, pos, state, placer, stack);
    }
}
