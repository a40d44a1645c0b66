/*
 * Every 20 ticks, works out which players stand inside mob banner auras, gives them the matching
 * status effects and stores the result; every 10 ticks, draws particle rings around banners in
 * worlds where a player holds a banner item. Banners come from the shared instance list plus block
 * entities in chunks near players. They are grouped by world and normalized mob id, then split
 * into clusters whose main banner carries the combined radius. The damage hook reads the stored
 * bonus map, so a covered player takes 35% less damage from hostile mobs of that id. initialize
 * must run once to register both callbacks.
 */
package me.solreria.buff_banners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1923;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

public final class BannerAuraHandler {
    /**
     * Aura membership and effects refresh every 20 ticks, and the 220-tick effect duration is
     * longer than that gap, so effects stay on between refreshes.
     */
    private static final int UPDATE_INTERVAL_TICKS = 20;
    private static final int PARTICLE_INTERVAL_TICKS = 10;
    private static final int EFFECT_DURATION_TICKS = 220;
    /**
     * Radius of a lone banner; each extra cluster member adds EXTRA_RADIUS_PER_BANNER, capped at
     * MAX_RADIUS, e.g. three banners give 16 + 2*8 = 32, and fifteen reach the 128 cap.
     */
    static final int BASE_RADIUS = 16;
    /**
     * A banner joins a cluster only if its squared distance from the main banner is at most 25.
     */
    private static final int SUPPORT_RADIUS = 5;
    private static final int EXTRA_RADIUS_PER_BANNER = 8;
    static final int MAX_RADIUS = 128;
    /**
     * Each player contributes a 19x19 square of chunk positions, from -9 to +9 on both axes.
     */
    private static final int PLAYER_SCAN_CHUNK_RADIUS = 9;
    private static final float DEFENSE_BONUS_PER_SOURCE = 0.35F;
    private static final int MIN_PARTICLE_POINTS = 24;
    private static final int MAX_PARTICLE_POINTS = 96;

    /**
     * Maps player UUID to the mob ids whose aura covered that player at the last refresh; the
     * whole map is replaced each refresh and is read by hasBannerBonus and the damage hook.
     */
    private static final Map<UUID, Set<String>> ACTIVE_BANNER_BONUSES = new HashMap<>();
    /**
     * True only while a reduced hit is being re-dealt, so the nested damage event passes through
     * unchanged.
     */
    private static final ThreadLocal<Boolean> DAMAGE_REWRITE_GUARD = ThreadLocal.withInitial(() -> false);

    private BannerAuraHandler() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(BannerAuraHandler::onEndServerTick);
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(BannerAuraHandler::onAllowDamage);
    }

    /**
     * Returns false for players absent from the map; the answer reflects the last 20-tick refresh,
     * not the player's current position.
     */
    public static boolean hasBannerBonus(class_3222 player, String mobId) {
        Set<String> bonuses = ACTIVE_BANNER_BONUSES.get(player.method_5667());
        return bonuses != null && bonuses.contains(mobId);
    }

    private static void onEndServerTick(MinecraftServer server) {
        int tick = server.method_3780();
        boolean shouldUpdateAura = tick % UPDATE_INTERVAL_TICKS == 0;
        boolean shouldSpawnParticles = tick % PARTICLE_INTERVAL_TICKS == 0;
        if (!shouldUpdateAura && !shouldSpawnParticles) {
            return;
        }

        // Gathered once and shared, so on every 20th tick the aura pass and the particle pass see
        // the same banners.
        Map<class_3218, Map<String, List<MobBannerBlockEntity>>> groupedByWorld =
                groupActiveBanners(server);

        if (shouldUpdateAura) {
            Map<UUID, Set<String>> nextBonuses = computeActiveBonuses(groupedByWorld);
            // syncAuraEffects diffs against the old map, so it must run before that map is
            // replaced below.
            syncAuraEffects(server, nextBonuses);
            ACTIVE_BANNER_BONUSES.clear();
            ACTIVE_BANNER_BONUSES.putAll(nextBonuses);
        }
        if (shouldSpawnParticles) {
            spawnRadiusParticles(groupedByWorld);
        }
    }

    /**
     * Also writes each banner's effective radius: the cluster main gets the cluster radius and
     * every other member gets 0, which spawnRadiusRing later reads to decide which banners draw a
     * ring.
     */
    private static Map<UUID, Set<String>> computeActiveBonuses(
            Map<class_3218, Map<String, List<MobBannerBlockEntity>>> groupedByWorld
    ) {
        Map<UUID, Set<String>> nextBonuses = new HashMap<>();

        for (var worldEntry : groupedByWorld.entrySet()) {
            class_3218 level = worldEntry.getKey();
            for (var mobEntry : worldEntry.getValue().entrySet()) {
                String mobId = mobEntry.getKey();
                List<MobBannerBlockEntity> banners = mobEntry.getValue();
                for (BannerCluster cluster : buildClusters(banners)) {
                    MobBannerBlockEntity mainBanner = cluster.mainBanner();
                    int effectiveRadius = Math.min(
                            MAX_RADIUS,
                            BASE_RADIUS + ((cluster.members().size() - 1) * EXTRA_RADIUS_PER_BANNER)
                    );
                    for (MobBannerBlockEntity member : cluster.members()) {
                        member.setEffectiveRadius(member == mainBanner ? effectiveRadius : 0);
                    }

                    double centerX = mainBanner.method_11016().method_10263() + 0.5D;
                    double centerY = mainBanner.method_11016().method_10264() + 0.5D;
                    double centerZ = mainBanner.method_11016().method_10260() + 0.5D;
                    // Compares squared distances from the block center, so no square root is
                    // needed; radius 16 admits players whose squared distance is 256 or less.
                    double radiusSquared = (double) effectiveRadius * effectiveRadius;

                    // Every player in the world is tested against every cluster, so one player can
                    // collect several mob ids.
                    for (class_3222 player : level.method_18456()) {
                        if (player.method_5649(centerX, centerY, centerZ) <= radiusSquared) {
                            nextBonuses.computeIfAbsent(player.method_5667(), ignored -> new HashSet<>()).add(mobId);
                        }
                    }
                }
            }
        }

        return nextBonuses;
    }

    private static Map<class_3218, Map<String, List<MobBannerBlockEntity>>> groupActiveBanners(
            MinecraftServer server
    ) {
        // Both sources below can find the same banner, so sets are used first to drop duplicates
        // and are then copied into lists.
        Map<class_3218, Map<String, Set<MobBannerBlockEntity>>> grouped = new HashMap<>();
        for (MobBannerBlockEntity banner : MobBannerBlockEntity.getServerInstances()) {
            if (banner.method_10997() instanceof class_3218 serverLevel) {
                addBanner(grouped, serverLevel, banner);
            }
        }

        // Adds a second source: block entities in the chunks around each player in this world.
        for (class_3218 level : server.method_3738()) {
            Set<Long> chunkKeys = collectChunksAroundPlayers(level);
            for (long chunkKey : chunkKeys) {
                class_1923 chunkPos = new class_1923(chunkKey);
                if (!level.method_14178().method_12123(chunkPos.field_9181, chunkPos.field_9180)) {
                    continue;
                }

                class_2818 chunk = level.method_8497(chunkPos.field_9181, chunkPos.field_9180);
                for (class_2586 blockEntity : chunk.method_12214().values()) {
                    if (blockEntity instanceof MobBannerBlockEntity banner) {
                        addBanner(grouped, level, banner);
                    }
                }
            }
        }

        Map<class_3218, Map<String, List<MobBannerBlockEntity>>> flattened = new HashMap<>();
        for (var worldEntry : grouped.entrySet()) {
            Map<String, List<MobBannerBlockEntity>> perMob = new HashMap<>();
            for (var mobEntry : worldEntry.getValue().entrySet()) {
                perMob.put(mobEntry.getKey(), new ArrayList<>(mobEntry.getValue()));
            }
            flattened.put(worldEntry.getKey(), perMob);
        }
        return flattened;
    }

    /**
     * Keys are packed chunk coordinates held in a set, so squares that overlap between nearby
     * players are scanned once.
     */
    private static Set<Long> collectChunksAroundPlayers(class_3218 level) {
        Set<Long> chunkKeys = new HashSet<>();
        for (class_3222 player : level.method_18456()) {
            class_1923 chunkPos = player.method_31476();
            for (int dx = -PLAYER_SCAN_CHUNK_RADIUS; dx <= PLAYER_SCAN_CHUNK_RADIUS; dx++) {
                for (int dz = -PLAYER_SCAN_CHUNK_RADIUS; dz <= PLAYER_SCAN_CHUNK_RADIUS; dz++) {
                    chunkKeys.add(class_1923.method_8331(chunkPos.field_9181 + dx, chunkPos.field_9180 + dz));
                }
            }
        }
        return chunkKeys;
    }

    private static void addBanner(
            Map<class_3218, Map<String, Set<MobBannerBlockEntity>>> grouped,
            class_3218 level,
            MobBannerBlockEntity banner
    ) {
        if (banner.method_11015()) {
            return;
        }
        // Needed for the chunk scan path, where a block entity's own world must match the level
        // whose chunks are being scanned.
        if (!(banner.method_10997() instanceof class_3218 bannerLevel) || bannerLevel != level) {
            return;
        }
        String mobId = HostileMobUtil.normalizeMobId(banner.getMobTarget());
        // A blank target defaults to zombie and is written back to the banner, so later passes see
        // the same id.
        if (mobId.isBlank()) {
            mobId = "minecraft:zombie";
            banner.setMobTarget(mobId);
        }
        grouped.computeIfAbsent(level, ignored -> new HashMap<>())
                .computeIfAbsent(mobId, ignored -> new HashSet<>())
                .add(banner);
    }

    /**
     * Greedy clustering: repeatedly takes the unvisited banner with the smallest packed position
     * as main and absorbs every unvisited banner within SUPPORT_RADIUS of that main. Supporters
     * are not chained, so a banner 4 blocks from a supporter but 8 from the main ends up in a
     * later cluster. Each banner lands in exactly one cluster, and picking by position makes the
     * result independent of set order.
     */
    private static List<BannerCluster> buildClusters(List<MobBannerBlockEntity> banners) {
        List<BannerCluster> clusters = new ArrayList<>();
        Set<MobBannerBlockEntity> unvisited = new HashSet<>(banners);
        while (!unvisited.isEmpty()) {
            MobBannerBlockEntity main = unvisited.stream()
                    .min(Comparator.comparingLong(value -> value.method_11016().method_10063()))
                    .orElseThrow();
            List<MobBannerBlockEntity> members = new ArrayList<>();
            members.add(main);
            unvisited.remove(main);

            // Supporters are collected first and removed afterwards because removing from
            // unvisited while iterating it would break the loop.
            List<MobBannerBlockEntity> supporters = new ArrayList<>();
            for (MobBannerBlockEntity candidate : unvisited) {
                if (isSupportBanner(main, candidate)) {
                    supporters.add(candidate);
                }
            }
            for (MobBannerBlockEntity supporter : supporters) {
                unvisited.remove(supporter);
                members.add(supporter);
            }

            clusters.add(new BannerCluster(main, members));
        }
        return clusters;
    }

    private static boolean isSupportBanner(MobBannerBlockEntity main, MobBannerBlockEntity candidate) {
        // Inclusive bound, so a banner exactly 5 blocks away still counts as a supporter.
        return main.method_11016().method_10262(candidate.method_11016()) <= (double) SUPPORT_RADIUS * SUPPORT_RADIUS;
    }

    private static void syncAuraEffects(MinecraftServer server, Map<UUID, Set<String>> nextBonuses) {
        // Uses the union of old and new holders, so players who just left every aura still lose
        // their effects; players the lookup cannot find are skipped.
        Set<UUID> allAffectedPlayers = new HashSet<>(ACTIVE_BANNER_BONUSES.keySet());
        allAffectedPlayers.addAll(nextBonuses.keySet());

        for (UUID playerId : allAffectedPlayers) {
            class_3222 player = server.method_3760().method_14602(playerId);
            if (player == null) {
                continue;
            }
            Set<String> previousBonuses = ACTIVE_BANNER_BONUSES.getOrDefault(playerId, Collections.emptySet());
            Set<String> currentBonuses = nextBonuses.getOrDefault(playerId, Collections.emptySet());

            // Effects for mob ids that no longer cover the player are removed at once instead of
            // waiting out the 220-tick duration.
            for (String mobId : previousBonuses) {
                if (currentBonuses.contains(mobId)) {
                    continue;
                }
                class_6880<class_1291> holder = BuffBannersRegistries.getMobAuraEffectHolder(mobId);
                if (holder != null) {
                    player.method_6016(holder);
                }
            }

            // Re-applied on every refresh, which keeps the effect topped up while the player stays
            // in range; amplifier 0 is level one.
            for (String mobId : currentBonuses) {
                class_6880<class_1291> holder = BuffBannersRegistries.getMobAuraEffectHolder(mobId);
                if (holder == null) {
                    continue;
                }
                player.method_6092(new class_1293(
                        holder,
                        EFFECT_DURATION_TICKS,
                        0,
                        false,
                        true,
                        true
                ));
            }
        }
    }

    private static void spawnRadiusParticles(Map<class_3218, Map<String, List<MobBannerBlockEntity>>> groupedByWorld) {
        for (var worldEntry : groupedByWorld.entrySet()) {
            class_3218 level = worldEntry.getKey();
            // Rings are drawn only in worlds where some player holds a mob banner item in either
            // hand.
            if (!isAnyPlayerHoldingMobBanner(level)) {
                continue;
            }
            for (List<MobBannerBlockEntity> sameTypeBanners : worldEntry.getValue().values()) {
                for (MobBannerBlockEntity banner : sameTypeBanners) {
                    if (banner.method_11015()) {
                        continue;
                    }
                    spawnRadiusRing(level, banner);
                }
            }
        }
    }

    private static boolean isAnyPlayerHoldingMobBanner(class_3218 level) {
        for (class_3222 player : level.method_18456()) {
            if (BuffBannersRegistries.isMobBannerItem(player.method_6047())
                    || BuffBannersRegistries.isMobBannerItem(player.method_6079())) {
                return true;
            }
        }
        return false;
    }

    private static void spawnRadiusRing(class_3218 level, MobBannerBlockEntity banner) {
        // Only cluster mains have a positive radius, so supporters draw nothing.
        int radius = Math.min(MAX_RADIUS, banner.getEffectiveRadius());
        if (radius <= 0) {
            return;
        }
        double centerX = banner.method_11016().method_10263() + 0.5D;
        // The ring sits one block above the banner block's base, in the horizontal plane.
        double centerY = banner.method_11016().method_10264() + 1.0D;
        double centerZ = banner.method_11016().method_10260() + 0.5D;
        // Point count is twice the radius, kept within 24..96, e.g. radius 16 gives 32 points and
        // radius 48 or more gives 96.
        int points = Math.max(MIN_PARTICLE_POINTS, Math.min(MAX_PARTICLE_POINTS, radius * 2));
        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2.0D * i) / points;
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;
            level.method_14199(class_2398.field_11207, x, centerY, z, 1, 0D, 0.01D, 0D, 0D);
        }
    }

    /**
     * Affects only living players with a matching bonus against a hostile attacker; e.g. 10 damage
     * from a covered mob becomes 10 * 0.65 = 6.5.
     */
    private static boolean onAllowDamage(
            class_1309 victim,
            class_1282 damageSource,
            float amount
    ) {
        if (amount <= 0 || DAMAGE_REWRITE_GUARD.get()) {
            return true;
        }

        if (!(victim instanceof class_3222 defender) || !defender.method_5805()) {
            return true;
        }

        float defenseBonus = getDefenseBonus(defender, damageSource.method_5529());
        if (defenseBonus <= 0.0F) {
            return true;
        }

        // Clamped so a bonus of 1 or more reduces damage to zero rather than making it negative.
        float adjustedAmount = amount * Math.max(0.0F, 1.0F - defenseBonus);
        // Leaves the hit unchanged when the reduction is negligible, avoiding a cancel and re-deal
        // that would change nothing.
        if (Math.abs(adjustedAmount - amount) < 0.0001F) {
            return true;
        }

        // Cancel the original hit and re-apply the reduced amount; the guard stops this handler from recursing.
        DAMAGE_REWRITE_GUARD.set(true);
        try {
            // When the reduced amount is zero, the hit is only cancelled and nothing is dealt.
            if (adjustedAmount > 0.0F) {
                victim.method_5643(damageSource, adjustedAmount);
            }
        } finally {
            DAMAGE_REWRITE_GUARD.set(false);
        }
        return false;
    }

    /**
     * Returns 0 when the source entity is not living, is not a trackable hostile, or has a mob id
     * outside the defender's current bonus set.
     */
    private static float getDefenseBonus(class_3222 defender, class_1297 damageSourceEntity) {
        float bonus = 0.0F;

        if (damageSourceEntity instanceof class_1309 livingSource && HostileMobUtil.isTrackableHostile(livingSource)) {
            String attackerMobId = HostileMobUtil.mobId(livingSource.method_5864());
            if (hasBannerBonus(defender, attackerMobId)) {
                bonus += DEFENSE_BONUS_PER_SOURCE;
            }
        }

        return bonus;
    }

    /**
     * mainBanner is also the first element of members.
     */
    private record BannerCluster(MobBannerBlockEntity mainBanner, List<MobBannerBlockEntity> members) {
    }
}
