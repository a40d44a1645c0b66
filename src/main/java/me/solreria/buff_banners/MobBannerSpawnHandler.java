/*
 * Gives each qualifying hostile mob one 5% chance to wear its own mob banner, and drops a fresh
 * banner when a mob marked with HAS_SPAWN_BANNER_TAG dies. onEntityLoad forwards every class_1308
 * on the server to tryAssignSpawnBanner. SPAWN_ROLLED_TAG is added before any check, so later
 * loads of the same mob return early while that tag remains. Mobs that win the roll get
 * HAS_SPAWN_BANNER_TAG, which onAfterDeath reads.
 */
package me.solreria.buff_banners;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

public final class MobBannerSpawnHandler {
    private static final double SPAWN_BANNER_CHANCE = 0.05;
    private static final String SPAWN_ROLLED_TAG = "buff_banners_spawn_roll";
    private static final String HAS_SPAWN_BANNER_TAG = "buff_banners_spawn_banner";

    private MobBannerSpawnHandler() {
    }

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register(MobBannerSpawnHandler::onEntityLoad);
        ServerLivingEntityEvents.AFTER_DEATH.register(MobBannerSpawnHandler::onAfterDeath);
    }

    private static void onEntityLoad(class_1297 entity, class_3218 level) {
        if (entity instanceof class_1308 mob) {
            tryAssignSpawnBanner(mob);
        }
    }

    public static void tryAssignSpawnBanner(class_1308 mob) {
        if (mob.method_37908().method_8608()) {
            return;
        }

        if (mob.method_5752().contains(SPAWN_ROLLED_TAG)) {
            return;
        }
        // The mob is marked before the hostile, slot and chance checks, so mobs that fail any of
        // them are never rolled again either.
        mob.method_5780(SPAWN_ROLLED_TAG);

        if (!HostileMobUtil.isTrackableHostile(mob)) {
            return;
        }

        // A mob that already has something in the field_6169 slot keeps it and gets no banner.
        if (!mob.method_6118(class_1304.field_6169).method_7960()) {
            return;
        }

        // The mob passes only when the draw is below 0.05, which is about one mob in twenty for a
        // uniform draw in [0, 1).
        if (mob.method_59922().method_43058() >= SPAWN_BANNER_CHANCE) {
            return;
        }

        String mobId = HostileMobUtil.mobId(mob.method_5864());
        class_1799 banner = BuffBannersRegistries.createMobBannerStack(mobId);
        mob.method_5673(class_1304.field_6169, banner);
        // The field_6169 slot is given 0.0 through method_5946. The banner given on death is built
        // separately in onAfterDeath.
        mob.method_5946(class_1304.field_6169, 0.0F);
        mob.method_5780(HAS_SPAWN_BANNER_TAG);
    }

    private static void onAfterDeath(class_1309 victim, class_1282 source) {
        if (!(victim instanceof class_1308 mob)) {
            return;
        }

        if (mob.method_37908().method_8608()) {
            return;
        }

        if (!mob.method_5752().contains(HAS_SPAWN_BANNER_TAG)) {
            return;
        }

        // The dropped stack is rebuilt from the mob's type rather than taken from the slot, so it
        // depends only on the tag.
        String mobId = HostileMobUtil.mobId(mob.method_5864());
        class_1799 banner = BuffBannersRegistries.createMobBannerStack(mobId);
        mob.method_5775(banner);
    }
}
