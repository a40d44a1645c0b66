/*
 * An effect built around one normalized mob id. Its constructor adds a class_5134.field_23721
 * modifier with amount AURA_BONUS_MULTIPLIER and operation field_6331, and its display name is the
 * mob name plus " Buff", or "Mob Buff" when the id is blank.
 */
package me.solreria.buff_banners;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;

public class MobAuraEffect extends class_1291 {

    private final String mobId;
    private final class_2561 displayName;

    public MobAuraEffect(String mobId, int color) {
        super(class_4081.field_18271, color);
        this.mobId = HostileMobUtil.normalizeMobId(mobId);
        this.displayName = createDisplayName(this.mobId);

        this.method_5566(
            class_5134.field_23721,
            attackModifierId(this.mobId),
            BuffBannersRegistries.AURA_BONUS_MULTIPLIER,
            class_1322.class_1323.field_6331
        );
    }

    public String mobId() {
        return mobId;
    }

    @Override
    public class_2561 method_5560() {
        return displayName.method_27661();
    }

    private static class_2561 createDisplayName(String mobId) {
        String normalized = HostileMobUtil.normalizeMobId(mobId);
        if (normalized.isBlank()) {
            return class_2561.method_43470("Mob Buff");
        }
        return HostileMobUtil.mobNameFromId(normalized).method_27661().method_27693(" Buff");
    }

    private static class_2960 attackModifierId(String mobId) {
        // The key is the id's hash as an unsigned decimal, so a hash of -1 gives "4294967295". All
        // blank ids share "attack_aura_generic", and ids with equal hashes share one modifier id.
        String key = mobId.isBlank() ? "generic" : Integer.toUnsignedString(mobId.hashCode());
        return BuffBanners.id("attack_aura_" + key);
    }
}
