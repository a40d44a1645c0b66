/*
 * Counts the trackable hostile kills made by a class_3222 killer, keyed by player UUID and then by
 * mob id, and gives that player a mob banner stack when one count reaches 50. initialize registers
 * onAfterDeath with Fabric's AFTER_DEATH event. Each qualifying death reads the old count and then
 * increments it in a KillTrackerState. getState always fetches that state from the class_3218
 * returned by method_8503().method_30002(), using FACTORY under SAVE_ID, so every level feeds one
 * shared table. KillTrackerState keeps the counts in nested hash maps, rebuilds them in load and
 * writes them back in method_75.
 */
package me.solreria.buff_banners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

public final class KillTrackerHandler {
    private static final String SAVE_ID = "buff_banners_kill_tracker";
    /**
     * onAfterDeath tests this as a crossing, so the reward fires once per player and mob id.
     * Counts keep rising past 50 without giving further banners.
     */
    private static final int BANNER_UNLOCK_KILLS = 50;
    /**
     * Pairs the empty constructor with load, so getState either creates a fresh state or reads the
     * stored one under SAVE_ID.
     */
    private static final class_18.class_8645<KillTrackerState> FACTORY =
            new class_18.class_8645<>(KillTrackerState::new, KillTrackerState::load, class_4284.field_19212);

    private KillTrackerHandler() {
    }

    /**
     * Each call adds another registration, so calling this twice would count every kill twice.
     */
    public static void initialize() {
        ServerLivingEntityEvents.AFTER_DEATH.register(KillTrackerHandler::onAfterDeath);
    }

    /**
     * The guards run in order: level type, then trackable hostile, then killer type. Any death
     * whose damage source's method_5529 is not a class_3222 leaves every count unchanged.
     */
    private static void onAfterDeath(class_1309 victim, class_1282 damageSource) {
        if (!(victim.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        if (!HostileMobUtil.isTrackableHostile(victim)) {
            return;
        }

        if (!(damageSource.method_5529() instanceof class_3222 player)) {
            return;
        }

        String mobId = HostileMobUtil.mobId(victim.method_5864());
        KillTrackerState state = getState(serverLevel);
        // Reading the count before incrementing lets the test see both sides. For example, 49
        // becoming 50 gives a banner, while 50 becoming 51 does not.
        int previousCount = state.getKillCount(player.method_5667(), mobId);
        int updatedCount = state.incrementKillCount(player.method_5667(), mobId);

        if (previousCount < BANNER_UNLOCK_KILLS && updatedCount >= BANNER_UNLOCK_KILLS) {
            rewardBanner(player, mobId);
        }
    }

    /**
     * The level passed in is used only to reach the server, so kills in any level add to the same
     * state.
     */
    private static KillTrackerState getState(class_3218 level) {
        class_3218 overworld = level.method_8503().method_30002();
        return overworld.method_17983().method_17924(FACTORY, SAVE_ID);
    }

    /**
     * If method_7394 reports false, the same stack is passed to method_7328 instead of being
     * discarded.
     */
    private static void rewardBanner(class_3222 player, String mobId) {
        class_1799 reward = BuffBannersRegistries.createMobBannerStack(mobId);
        if (!player.method_31548().method_7394(reward)) {
            player.method_7328(reward, false);
        }
    }

    /**
     * Persistent map from player UUID to mob id to kill count. Only positive counts are loaded or
     * saved.
     */
    private static final class KillTrackerState extends class_18 {
        private static final String PLAYERS_TAG = "players";

        private final Map<UUID, Map<String, Integer>> killCounts = new HashMap<>();

        /**
         * A tag without a type-10 PLAYERS_TAG entry yields an empty state. Player keys that do not
         * parse as a UUID are skipped, and mob keys are normalized and dropped if blank. Counts of
         * zero or less are dropped, and players left with no counts are omitted. Two stored keys
         * that normalize to the same id keep whichever is read last.
         */
        static KillTrackerState load(class_2487 tag, class_7225.class_7874 provider) {
            KillTrackerState state = new KillTrackerState();
            if (!tag.method_10573(PLAYERS_TAG, 10)) {
                return state;
            }

            class_2487 playersTag = tag.method_10562(PLAYERS_TAG);
            for (String playerId : playersTag.method_10541()) {
                UUID uuid;
                try {
                    uuid = UUID.fromString(playerId);
                } catch (IllegalArgumentException ignored) {
                    continue;
                }

                class_2487 perPlayerTag = playersTag.method_10562(playerId);
                Map<String, Integer> perMobCounts = new HashMap<>();
                for (String storedMobKey : perPlayerTag.method_10541()) {
                    String normalizedMobId = HostileMobUtil.normalizeMobId(storedMobKey);
                    if (normalizedMobId.isBlank()) {
                        continue;
                    }

                    int value = perPlayerTag.method_10550(storedMobKey);
                    if (value > 0) {
                        perMobCounts.put(normalizedMobId, value);
                    }
                }

                if (!perMobCounts.isEmpty()) {
                    state.killCounts.put(uuid, perMobCounts);
                }
            }

            return state;
        }

        @Override
        public class_2487 method_75(class_2487 tag, class_7225.class_7874 provider) {
            class_2487 playersTag = new class_2487();
            for (Map.Entry<UUID, Map<String, Integer>> playerEntry : killCounts.entrySet()) {
                class_2487 perPlayerTag = new class_2487();
                for (Map.Entry<String, Integer> mobEntry : playerEntry.getValue().entrySet()) {
                    int value = mobEntry.getValue();
                    if (value > 0) {
                        perPlayerTag.method_10569(mobEntry.getKey(), value);
                    }
                }

                if (!perPlayerTag.method_33133()) {
                    playersTag.method_10566(playerEntry.getKey().toString(), perPlayerTag);
                }
            }
            tag.method_10566(PLAYERS_TAG, playersTag);
            return tag;
        }

        /**
         * Returns 0 for an unknown player or mob id without creating any entry.
         */
        int getKillCount(UUID playerId, String mobId) {
            Map<String, Integer> perMobMap = killCounts.get(playerId);
            if (perMobMap == null) {
                return 0;
            }
            return perMobMap.getOrDefault(mobId, 0);
        }

        /**
         * The player's map is created on the first kill, and method_80 is called after every
         * increment, before the new count is returned.
         */
        int incrementKillCount(UUID playerId, String mobId) {
            Map<String, Integer> perMobMap = killCounts.computeIfAbsent(playerId, ignored -> new HashMap<>());
            int updated = perMobMap.getOrDefault(mobId, 0) + 1;
            perMobMap.put(mobId, updated);
            method_80();
            return updated;
        }
    }
}
