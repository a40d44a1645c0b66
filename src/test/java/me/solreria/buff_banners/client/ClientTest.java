/*
 * Checks the client rendering of placed banners and banner stacks. The block-entity renderer draws
 * pole, bar and flag for a standing banner but only bar and flag for a wall banner, and the flag
 * alone is tinted with the target's colour. Every banner item has a builtin item renderer, per-mob
 * item models resolve to the template banner model, and the data-generator run creates one pack.
 */
package me.solreria.buff_banners.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;

import me.solreria.buff_banners.BuffBanners;
import me.solreria.buff_banners.BuffBannersRegistries;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.loader.Launch;
import net.minecraft.class_1088;
import net.minecraft.class_1746;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2573;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_811;
import net.minecraft.class_824;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * This is the colour int of field_7952, the skeleton banner colour; untinted parts carry -1
     * instead.
     */
    private static final int WHITE = class_1767.field_7952.method_7787();
    private final class_824 dispatcher = class_310.method_1551().method_31975();

    @BeforeAll
    static void start() throws Exception {
        Launch.start(false);
    }

    /**
     * Places a skeleton banner on the given side, renders its block entity into one recording
     * consumer and returns the parts in drawing order. The assertion requires the dispatcher to
     * accept the block entity.
     */
    private List<class_4588.Part> drawPlaced(class_2350 side) {
        class_3218 world = new MinecraftServer(new HashMap<>()).method_30002();
        class_1799 stack = BuffBannersRegistries.createMobBannerStack("minecraft:skeleton");
        class_2338 pos = new class_2338(0, 64, 0);
        ((class_1746) stack.method_7909()).place(world, pos, side, null, stack);
        class_4588 vertices = new class_4588();
        assertTrue(dispatcher.method_23077(world.method_8321(pos), new class_4587(), layer -> vertices, 0, 0));
        return vertices.drawn;
    }

    @Test
    void theBlockRendererDrawsTheFlagInTheTargetsColour() {
        // A floor banner draws pole, bar and flag. A SOUTH wall banner skips the pole.
        assertEquals(List.of(new class_4588.Part("pole", -1), new class_4588.Part("bar", -1), new class_4588.Part("flag", WHITE)),
                drawPlaced(class_2350.UP));
        assertEquals(List.of(new class_4588.Part("bar", -1), new class_4588.Part("flag", WHITE)), drawPlaced(class_2350.SOUTH));
    }

    @Test
    void theItemRendererDrawsEachBannerStackInItsTargetsColour() {
        for (class_1792 item : BuffBannersRegistries.getAllMobBannerItems()) {
            assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(item));
        }
        // A generic stack with both data components removed still renders. Its target falls back
        // to minecraft:zombie, so it draws with field_7942.
        class_1799 stripped = new class_1799(BuffBannersRegistries.MOB_BANNER_ITEM);
        stripped.method_57381(class_9334.field_49628);
        stripped.method_57381(class_9334.field_49611);
        render(stripped);
        assertEquals("minecraft:zombie", BuffBannersRegistries.readMobTarget(stripped));
        assertSame(class_1767.field_7942, lastDrawnBanner().getBaseColor());

        render(BuffBannersRegistries.createMobBannerStack("minecraft:skeleton"));
        assertSame(class_1767.field_7952, lastDrawnBanner().getBaseColor());
    }

    private static void render(class_1799 stack) {
        BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909())
                .render(stack, class_811.GUI, new class_4587(), layer -> new class_4588(), 0, 0);
    }

    /**
     * The item renderer draws through the same dispatcher; the last recorded entry is cast to
     * class_2573 to read its base colour.
     */
    private class_2573 lastDrawnBanner() {
        return (class_2573) dispatcher.rendered.get(dispatcher.rendered.size() - 1);
    }

    @Test
    void perMobItemModelsResolveToTheBaseModel() {
        // Only per-mob buff_banners item ids resolve. The zombie id loads JSON whose parent is
        // minecraft:item/template_banner, while the generic id and the same path under minecraft
        // give null.
        assertEquals("minecraft:item/template_banner",
                class_1088.resolve(BuffBanners.id("item/mob_banner_zombie")).load().get("parent").getAsString());
        assertNull(class_1088.resolve(BuffBanners.id("item/mob_banner")));
        assertNull(class_1088.resolve(class_2960.method_60654("minecraft:item/mob_banner_zombie")));
    }

    @Test
    void theDataGeneratorCreatesAPack() throws Exception {
        // Passing true runs the data-generator entrypoint, which must create exactly one pack.
        assertEquals(1, Launch.start(true).packs.size());
    }
}
