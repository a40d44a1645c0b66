/*
 * Holds a banner's aura radius and normalized mob id, saves both to the block's compound, builds
 * the update tag and packet from them, and can stamp the id onto an item stack. The constructor
 * adds every instance to the static SERVER_INSTANCES set. method_31662, method_10996 and each
 * server tick then call syncServerRegistryMembership, which removes instances that have no level,
 * are on a client level, or for which method_11015 is true. method_11012 removes the instance
 * unconditionally, and getServerInstances hands callers a snapshot copy.
 */
package me.solreria.buff_banners;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class MobBannerBlockEntity extends class_2586 {
    private static final String EFFECTIVE_RADIUS_KEY = "effective_radius";
    private static final String MOB_TARGET_KEY = "mob_target";

    /**
     * Instances are added in the constructor before their level is known, so a client-side one
     * stays here until its first sync or removal.
     */
    private static final Set<MobBannerBlockEntity> SERVER_INSTANCES = ConcurrentHashMap.newKeySet();

    /**
     * Starts at BASE_RADIUS, and setEffectiveRadius keeps values it sets within 0 to MAX_RADIUS.
     */
    private int effectiveRadius = BannerAuraHandler.BASE_RADIUS;
    /**
     * An empty string means no mob is assigned. method_11007 then omits MOB_TARGET_KEY.
     */
    private String mobTarget = "";

    public MobBannerBlockEntity(class_2338 blockPos, class_2680 blockState) {
        super(BuffBannersRegistries.MOB_BANNER_BLOCK_ENTITY, blockPos, blockState);
        SERVER_INSTANCES.add(this);
    }

    @Override
    public void method_31662(class_1937 level) {
        super.method_31662(level);
        syncServerRegistryMembership();
    }

    @Override
    public void method_11012() {
        super.method_11012();
        SERVER_INSTANCES.remove(this);
    }

    @Override
    public void method_10996() {
        super.method_10996();
        syncServerRegistryMembership();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        tag.method_10569(EFFECTIVE_RADIUS_KEY, effectiveRadius);
        if (!mobTarget.isBlank()) {
            tag.method_10582(MOB_TARGET_KEY, mobTarget);
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        // Each key is checked before it is read, so an absent key keeps the current field value
        // instead of resetting it.
        if (tag.method_10545(EFFECTIVE_RADIUS_KEY)) {
            effectiveRadius = tag.method_10550(EFFECTIVE_RADIUS_KEY);
        }
        if (tag.method_10545(MOB_TARGET_KEY)) {
            mobTarget = HostileMobUtil.normalizeMobId(tag.method_10558(MOB_TARGET_KEY));
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 provider) {
        // The update tag comes from method_38244, and method_38235 wraps this entity with
        // class_2622.method_38585.
        return method_38244(provider);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    public int getEffectiveRadius() {
        return effectiveRadius;
    }

    public String getMobTarget() {
        return mobTarget;
    }

    public class_1767 getBannerColor() {
        return HostileMobUtil.colorForMobId(mobTarget);
    }

    public void setEffectiveRadius(int effectiveRadius) {
        // A negative request becomes 0 and anything above MAX_RADIUS becomes MAX_RADIUS. An
        // unchanged result returns early, so method_5431 and method_8413 are not called.
        int clampedRadius = Math.max(0, Math.min(BannerAuraHandler.MAX_RADIUS, effectiveRadius));
        if (this.effectiveRadius == clampedRadius) {
            return;
        }
        this.effectiveRadius = clampedRadius;
        method_5431();
        // method_8413 receives the same state as both old and new, with flag 2, so the block state
        // itself does not change.
        if (field_11863 instanceof class_3218 serverLevel) {
            class_2680 state = method_11010();
            serverLevel.method_8413(method_11016(), state, state, 2);
        }
    }

    public void setMobTarget(String mobTarget) {
        // The id is normalized before comparing, so two ids that normalize alike count as no
        // change.
        String normalized = HostileMobUtil.normalizeMobId(mobTarget);
        if (this.mobTarget.equals(normalized)) {
            return;
        }
        this.mobTarget = normalized;
        method_5431();
        if (field_11863 instanceof class_3218 serverLevel) {
            class_2680 state = method_11010();
            serverLevel.method_8413(method_11016(), state, state, 2);
        }
    }

    public void writeMobDataToStack(class_1799 stack) {
        // Leaves the stack untouched when method_7960 is true or no mob is set. Otherwise it sets
        // the mob target, stores createStyledBannerName under field_49631, and stores a compound
        // holding only mob_target under field_49611.
        if (stack.method_7960() || mobTarget.isBlank()) {
            return;
        }

        BuffBannersRegistries.setMobTarget(stack, mobTarget);
        stack.method_57379(class_9334.field_49631, BuffBannersRegistries.createStyledBannerName(mobTarget));

        class_2487 blockEntityData = new class_2487();
        blockEntityData.method_10582(MOB_TARGET_KEY, mobTarget);
        stack.method_57379(class_9334.field_49611, class_9279.method_57456(blockEntityData));
    }

    public static Set<MobBannerBlockEntity> getServerInstances() {
        // Set.copyOf returns an unmodifiable snapshot, so callers can iterate it while instances
        // are added or removed.
        return Set.copyOf(SERVER_INSTANCES);
    }

    private void syncServerRegistryMembership() {
        if (field_11863 == null || field_11863.field_9236 || method_11015()) {
            SERVER_INSTANCES.remove(this);
            return;
        }
        SERVER_INSTANCES.add(this);
    }

    /**
     * Re-syncing on every server tick puts back any instance that was removed but is still ticking
     * in a server level. clientTick deliberately has an empty body.
     */
    public static void serverTick(class_1937 level, class_2338 blockPos, class_2680 blockState, MobBannerBlockEntity blockEntity) {
        blockEntity.syncServerRegistryMembership();
    }

    public static void clientTick(class_1937 level, class_2338 blockPos, class_2680 blockState, MobBannerBlockEntity blockEntity) {
    }
}
