/*
 * Checks what loading the mod adds and how banner stacks record their target. After Launch.start,
 * each of five registries must hold exactly the listed buff_banners ids, with one per-mob entry
 * for each of zombie, skeleton, creeper and spider next to the generic ones. The later tests cover
 * the name, lore and colour of a stack, the fallback to the generic item and to the zombie target,
 * and the removal of legacy components.
 */
package me.solreria.buff_banners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.Launch;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() throws Exception {
        Launch.start(false);
    }

    /**
     * Keeps only ids in the buff_banners namespace, as strings, so vanilla entries cannot affect
     * the set comparisons.
     */
    private static Set<String> modIds(class_2378<?> registry) {
        return registry.getIds().stream().filter(id -> id.method_12836().equals("buff_banners"))
                .map(class_2960::toString).collect(Collectors.toSet());
    }

    @Test
    void loadingTheModRegistersItsContentForEachHostileType() {
        // These are exact set comparisons, so adding or dropping one mob kind must change the
        // block, item and effect lists together.
        assertEquals(Set.of("buff_banners:mob_banner", "buff_banners:mob_wall_banner"), modIds(class_7923.field_41175));
        assertEquals(Set.of("buff_banners:mob_banner", "buff_banners:mob_banner_zombie", "buff_banners:mob_banner_skeleton",
                "buff_banners:mob_banner_creeper", "buff_banners:mob_banner_spider"), modIds(class_7923.field_41178));
        assertEquals(Set.of("buff_banners:aura_generic", "buff_banners:buff_minecraft__zombie", "buff_banners:buff_minecraft__skeleton",
                "buff_banners:buff_minecraft__creeper", "buff_banners:buff_minecraft__spider"), modIds(class_7923.field_41174));
        assertEquals(Set.of("buff_banners:mob_banner"), modIds(class_7923.field_41181));
        assertEquals(Set.of("buff_banners:mob_target", "buff_banners:bonus_multiplier"), modIds(class_7923.field_49658));

        // Effect ids put a double underscore where the colon was, so minecraft:zombie becomes
        // buff_minecraft__zombie. Every holder's texture path follows the path of its registered
        // effect.
        assertEquals("assets/buff_banners/textures/mob_effect/buff_minecraft__zombie.png",
                BuffBannersRegistries.mobAuraEffectTexturePath("minecraft:zombie"));
        BuffBannersRegistries.getMobAuraEffectHolders().forEach((mobId, holder) -> assertEquals(
                "assets/buff_banners/textures/mob_effect/" + class_7923.field_41174.getId(holder.value()).method_12832() + ".png",
                BuffBannersRegistries.mobAuraEffectTexturePath(mobId)));
    }

    @Test
    void bannerStacksCarryTheirTargetNameLoreAndColour() {
        // A per-mob stack carries the per-mob item, the target, a name, a lore line with the 35%
        // figure and the mob's name, and field_7952 as its colour.
        class_1799 skeleton = BuffBannersRegistries.createMobBannerStack("minecraft:skeleton");
        assertEquals("buff_banners:mob_banner_skeleton", class_7923.field_41178.getId(skeleton.method_7909()).toString());
        assertEquals("minecraft:skeleton", BuffBannersRegistries.readMobTarget(skeleton));
        assertEquals("Skeleton Banner", skeleton.method_57824(class_9334.field_49631).getString());
        assertEquals("+35% damage/resistance to Skeleton when in range",
                skeleton.method_57824(class_9334.field_49632).lines().get(0).getString());
        assertSame(class_1767.field_7952, skeleton.method_57824(class_9334.field_49620));

        // husk has no per-mob item, so it gets the generic item but keeps its own target. A blank
        // id falls back to minecraft:zombie.
        class_1799 husk = BuffBannersRegistries.createMobBannerStack("minecraft:husk");
        assertSame(BuffBannersRegistries.MOB_BANNER_ITEM, husk.method_7909());
        assertEquals("minecraft:husk", BuffBannersRegistries.readMobTarget(husk));
        assertEquals("minecraft:zombie", BuffBannersRegistries.readMobTarget(BuffBannersRegistries.createMobBannerStack(" ")));
    }

    @Test
    void ensuringStackDataDropsTheLegacyComponentsAndKeepsTheTarget() {
        // ensureMobBannerStackData removes both legacy components. When the current target is
        // present it wins, so the target stays creeper even though the legacy component says
        // spider.
        class_1799 stack = BuffBannersRegistries.createMobBannerStack("minecraft:creeper");
        stack.method_57379(BuffBannersRegistries.LEGACY_MOB_TARGET_COMPONENT, "minecraft:spider");
        stack.method_57379(BuffBannersRegistries.LEGACY_BONUS_MULTIPLIER_COMPONENT, 0.5F);
        BuffBannersRegistries.ensureMobBannerStackData(stack);
        assertFalse(stack.method_57826(BuffBannersRegistries.LEGACY_MOB_TARGET_COMPONENT));
        assertFalse(stack.method_57826(BuffBannersRegistries.LEGACY_BONUS_MULTIPLIER_COMPONENT));
        assertEquals("minecraft:creeper", BuffBannersRegistries.readMobTarget(stack));

        // With the field_49628 and field_49611 components removed, the legacy target is the only
        // source, and it must still be the target after the legacy component is gone.
        class_1799 legacyOnly = new class_1799(BuffBannersRegistries.MOB_BANNER_ITEM);
        legacyOnly.method_57381(class_9334.field_49628);
        legacyOnly.method_57381(class_9334.field_49611);
        legacyOnly.method_57379(BuffBannersRegistries.LEGACY_MOB_TARGET_COMPONENT, "minecraft:spider");
        BuffBannersRegistries.ensureMobBannerStackData(legacyOnly);
        assertFalse(legacyOnly.method_57826(BuffBannersRegistries.LEGACY_MOB_TARGET_COMPONENT));
        assertEquals("minecraft:spider", BuffBannersRegistries.readMobTarget(legacyOnly));
    }

    @Test
    void aTargetFoundOnlyInLaterSourcesIsReadAndWrittenBack() {
        // After field_49628 is removed, reading the target from the legacy component brings
        // field_49628 back with mob_target in it.
        class_1799 legacy = BuffBannersRegistries.createMobBannerStack("minecraft:creeper");
        legacy.method_57381(class_9334.field_49628);
        legacy.method_57379(BuffBannersRegistries.LEGACY_MOB_TARGET_COMPONENT, "minecraft:spider");
        assertEquals("minecraft:spider", BuffBannersRegistries.readMobTarget(legacy));
        assertTrue(legacy.method_57824(class_9334.field_49628).method_57450("mob_target"));

        // With no source of a target at all, the result is minecraft:zombie.
        class_1799 blockEntityOnly = new class_1799(BuffBannersRegistries.MOB_BANNER_ITEM);
        blockEntityOnly.method_57381(class_9334.field_49628);
        assertEquals("minecraft:zombie", BuffBannersRegistries.readMobTarget(blockEntityOnly));
    }
}
