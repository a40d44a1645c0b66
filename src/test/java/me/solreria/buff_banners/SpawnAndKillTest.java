/*
 * Covers two ways of getting mob banners. Hostile mobs sometimes spawn wearing a banner of their
 * own kind in slot field_6169 and drop a fresh copy when killed. A per-player kill counter awards
 * a banner on the fiftieth kill of a kind and is saved under buff_banners_kill_tracker.
 * withFirstRoll pins down the spawn outcome by seeding the mob's random, and drops reads item
 * entities straight off the world.
 */
package me.solreria.buff_banners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.Launch;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnAndKillTest {
    @BeforeAll
    static void start() throws Exception {
        Launch.start(false);
    }

    /** Seeds the mob's random so that its first roll is under 0.05, or not. */
    private static <T extends class_1308> T withFirstRoll(T mob, boolean under) {
        // Tries seeds 1, 2, 3 and so on on a separate probe until its first method_43058 draw
        // falls on the requested side of 0.05. The mob then gets that same seed, so its own first
        // draw repeats the probe's.
        long seed = 0;
        class_5819 probe = new class_5819();
        do {
            probe.setSeed(++seed);
        } while (probe.method_43058() < 0.05 != under);
        mob.method_59922().setSeed(seed);
        return mob;
    }

    /**
     * Collects the stacks of every item entity in the world, so drops left by earlier kills in the
     * same world are counted too.
     */
    private static List<class_1799> drops(class_1937 world) {
        return world.getEntities().stream().filter(class_1542.class::isInstance).map(e -> ((class_1542) e).getStack()).toList();
    }

    /**
     * The attacker may be null; the assertion requires the 1000-damage hit to land.
     */
    private static void kill(class_1308 mob, class_1297 attacker) {
        assertTrue(mob.method_5643(new class_1282(attacker), 1000.0F));
    }

    @Test
    void someMobsSpawnWearingABannerOfTheirKindAndDropAFreshOne() {
        class_3218 world = new MinecraftServer(new HashMap<>()).method_30002();
        class_1308 lucky = withFirstRoll(class_1299.ZOMBIE.create(world), true);
        world.spawnEntity(lucky);
        class_1799 worn = lucky.method_6118(class_1304.field_6169);
        assertEquals("minecraft:zombie", BuffBannersRegistries.readMobTarget(worn));
        // A drop chance of 0 keeps the worn stack itself from dropping. The single drop that
        // follows is a distinct stack with the same target.
        assertEquals(0.0F, lucky.getDropChance(class_1304.field_6169));
        kill(lucky, null);
        assertEquals(1, drops(world).size());
        assertNotSame(worn, drops(world).get(0));
        assertEquals("minecraft:zombie", BuffBannersRegistries.readMobTarget(drops(world).get(0)));

        class_1308 unlucky = withFirstRoll(class_1299.ZOMBIE.create(world), false);
        world.spawnEntity(unlucky);
        assertTrue(unlucky.method_6118(class_1304.field_6169).method_7960());
        // Re-seeding the unlucky zombie for a winning roll and spawning it again still gives no
        // banner. Its kill adds no drop, so the total stays at 1.
        withFirstRoll(unlucky, true);
        world.spawnEntity(unlucky);
        assertTrue(unlucky.method_6118(class_1304.field_6169).method_7960());
        kill(unlucky, null);
        assertEquals(1, drops(world).size());

        // A skeleton already wearing a spider banner keeps that exact stack, even on a winning
        // roll.
        class_1308 helmeted = withFirstRoll(class_1299.SKELETON.create(world), true);
        class_1799 helmet = BuffBannersRegistries.createMobBannerStack("minecraft:spider");
        helmeted.method_5673(class_1304.field_6169, helmet);
        world.spawnEntity(helmeted);
        assertSame(helmet, helmeted.method_6118(class_1304.field_6169));

        class_1308 pig = withFirstRoll(class_1299.PIG.create(world), true);
        world.spawnEntity(pig);
        assertTrue(pig.method_6118(class_1304.field_6169).method_7960());
    }

    @Test
    void theFiftiethPlayerKillOfAKindEarnsItsBannerAndCountsSurviveARestart() {
        Map<String, class_2487> save = new HashMap<>();
        MinecraftServer server = new MinecraftServer(save);
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(world);
        world.spawnEntity(player);
        // Kills 1 to 49 award nothing, and kill 50 puts one banner in the inventory. Kill 51 adds
        // no second banner, so the award does not repeat on every kill from 50 on.
        for (int kill = 1; kill <= 51; kill++) {
            kill(class_1299.ZOMBIE.create(world), player);
            long banners = player.method_31548().main.stream().filter(stack -> !stack.method_7960()).count();
            assertEquals(kill < 50 ? 0 : 1, banners, "after kill " + kill);
        }
        assertEquals("minecraft:zombie", BuffBannersRegistries.readMobTarget(player.method_31548().main.get(0)));
        // A kill by a zombie must create no tracker entry. The 49 creeper kills that follow leave
        // the creeper count one short of a banner.
        kill(class_1299.SKELETON.create(world), class_1299.ZOMBIE.create(world));
        for (int kill = 0; kill < 49; kill++) {
            kill(class_1299.CREEPER.create(world), player);
        }
        server.save();

        // The saved tag holds one compound per player UUID string, mapping each mob id to its kill
        // count. The test then plants a negative spider count and an entry whose key is not a
        // UUID.
        class_2487 players = save.get("buff_banners_kill_tracker").method_10562("players");
        assertEquals(Set.of(player.method_5667().toString()), players.method_10541());
        players.method_10562(player.method_5667().toString()).method_10569("minecraft:spider", -5);
        class_2487 stray = new class_2487();
        stray.method_10569("minecraft:creeper", 49);
        players.method_10566("not-a-uuid", stray);

        // A new server built on the same map acts as a restart. The returning player keeps the
        // same UUID and has every main slot filled with banners, so an award has nowhere to go but
        // the ground at the player's position.
        class_3218 restarted = new MinecraftServer(save).method_30002();
        class_3222 again = new class_3222(restarted);
        again.setUuid(player.method_5667());
        again.setPos(3.0, 64.0, -7.0);
        restarted.spawnEntity(again);
        again.method_31548().main.replaceAll(empty -> BuffBannersRegistries.createMobBannerStack("minecraft:zombie"));
        // The creeper kill is the fiftieth after the reload, which proves the count survived, and
        // its banner drops at 3, 64, -7. The spider kill earns nothing.
        kill(class_1299.CREEPER.create(restarted), again);
        kill(class_1299.SPIDER.create(restarted), again);
        assertEquals(1, drops(restarted).size());
        class_1542 dropped = (class_1542) restarted.getEntities().stream().filter(class_1542.class::isInstance).findFirst().orElseThrow();
        assertEquals("minecraft:creeper", BuffBannersRegistries.readMobTarget(dropped.getStack()));
        assertEquals(List.of(3.0, 64.0, -7.0), List.of(dropped.x, dropped.y, dropped.z));

        // After saving again, the stray key is gone and the spider count is 1, so the planted -5
        // was not carried into the count.
        restarted.method_8503().save();
        class_2487 reloaded = save.get("buff_banners_kill_tracker").method_10562("players");
        assertEquals(Set.of(player.method_5667().toString()), reloaded.method_10541());
        assertEquals(1, reloaded.method_10562(player.method_5667().toString()).method_10550("minecraft:spider"));
    }
}
