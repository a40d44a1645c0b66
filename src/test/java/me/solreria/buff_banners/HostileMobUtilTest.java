/*
 * Checks three static helpers of HostileMobUtil once the loader has started. It covers id
 * normalization, the trackable-hostile check on both entity types and live entities, and the
 * colour chosen for a mob id. Entities are created in the world that a fresh MinecraftServer
 * returns from method_30002.
 */
package me.solreria.buff_banners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import net.fabricmc.loader.Launch;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1767;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HostileMobUtilTest {
    @BeforeAll
    static void start() throws Exception {
        Launch.start(false);
    }

    @Test
    void idsTrackingAndColoursFollowTheRules() {
        assertEquals("", HostileMobUtil.normalizeMobId(null));
        assertEquals("", HostileMobUtil.normalizeMobId(""));
        // A bare uppercase name is lowercased and given the minecraft namespace. A space or a
        // second colon makes the id invalid, and an invalid id gives an empty string, just as null
        // and "" do.
        assertEquals("minecraft:zombie", HostileMobUtil.normalizeMobId("ZOMBIE"));
        assertEquals("", HostileMobUtil.normalizeMobId("bad id"));
        assertEquals("", HostileMobUtil.normalizeMobId("a:b:c"));

        class_3218 world = new MinecraftServer(new HashMap<>()).method_30002();
        // A mob type registered under a namespace other than minecraft still counts as trackable,
        // both as a type and as a created entity.
        class_1299<class_1308> modMob = class_2378.method_10230(class_7923.field_41177,
                class_2960.method_60655("somemod", "odd_mob"), new class_1299<>(class_1308::new, class_1311.field_6302, "Odd Mob"));
        assertTrue(HostileMobUtil.isTrackableHostile(modMob));
        assertTrue(HostileMobUtil.isTrackableHostile(modMob.create(world)));
        assertTrue(HostileMobUtil.isTrackableHostile(class_1299.ZOMBIE.create(world)));
        assertFalse(HostileMobUtil.isTrackableHostile(class_1299.PIG.create(world)));
        assertFalse(HostileMobUtil.isTrackableHostile(class_1299.field_6119.create(world)));

        // The expected result is the zombie colour (field_7942, the same colour ClientTest expects
        // for a zombie target), not the skeleton one, although the path contains both words.
        assertSame(class_1767.field_7942, HostileMobUtil.colorForMobId("somemod:skeleton_zombie"));
    }
}
