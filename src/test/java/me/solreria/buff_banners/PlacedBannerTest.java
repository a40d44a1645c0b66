/*
 * Exercises the placed mob banner block entity from end to end: placing it from a per-mob stack,
 * picking it, round-tripping its NBT, syncing its radius to a client world through recorded
 * packets, and writing its data back onto stacks. The remaining tests tick a MinecraftServer to
 * check several behaviours: the aura status effect given to nearby players, the merging of close
 * banners into one main banner, the particle rings drawn while a banner is held, and the damage
 * cut against the banner's own mob kind. Each test builds its own servers and worlds.
 */
package me.solreria.buff_banners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import net.fabricmc.loader.Launch;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1746;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlacedBannerTest {
    /**
     * This is the zombie aura effect holder that every hasStatusEffect check and the modifier
     * check compare against.
     */
    private static final class_6880<class_1291> ZOMBIE_AURA = BuffBannersRegistries.getMobAuraEffectHolder("minecraft:zombie");

    @BeforeAll
    static void start() throws Exception {
        Launch.start(false);
    }

    /**
     * Places the block through the item's own place method with a null placer, so the target can
     * only come from the stack. It returns whatever block entity the world then holds at pos. Side
     * UP gives the standing block; a horizontal side gives the wall block.
     */
    private static MobBannerBlockEntity place(class_3218 world, String mobId, class_2338 pos, class_2350 side) {
        class_1799 stack = BuffBannersRegistries.createMobBannerStack(mobId);
        ((class_1746) stack.method_7909()).place(world, pos, side, null, stack);
        return (MobBannerBlockEntity) world.method_8321(pos);
    }

    /**
     * Players stand at y 64.5 while banners sit at y 64, so the distances in these tests are
     * horizontal offsets from a banner's block centre at x+0.5, z+0.5.
     */
    private static class_3222 player(class_3218 world, double x, double z) {
        class_3222 player = new class_3222(world);
        player.setPos(x, 64.5, z);
        world.spawnEntity(player);
        return player;
    }

    /**
     * Ticks are run one at a time because aura and ring work shows up only on the twentieth tick,
     * so the tick counts below are exact.
     */
    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    @Test
    void placedBannersKeepTheirTargetThroughPickNbtAndUpdatePackets() {
        class_3218 world = new MinecraftServer(new HashMap<>()).method_30002();
        class_2338 floor = new class_2338(0, 64, 0);
        MobBannerBlockEntity standing = place(world, "minecraft:skeleton", floor, class_2350.UP);
        MobBannerBlockEntity onWall = place(world, "minecraft:skeleton", new class_2338(3, 64, 0), class_2350.EAST);
        // Placing against the EAST side yields the wall variant. Both variants must keep the
        // skeleton target.
        assertSame(BuffBannersRegistries.MOB_WALL_BANNER_BLOCK, onWall.method_11010().method_26204());
        for (MobBannerBlockEntity banner : new MobBannerBlockEntity[] {standing, onWall}) {
            assertEquals("minecraft:skeleton", banner.getMobTarget());
            class_1799 picked = world.pickBlock(banner.method_11016());
            // Picking gives the per-mob skeleton item rather than the generic mob_banner item, and
            // the picked stack reads back the same target.
            assertEquals("buff_banners:mob_banner_skeleton", class_7923.field_41178.getId(picked.method_7909()).toString());
            assertEquals("minecraft:skeleton", BuffBannersRegistries.readMobTarget(picked));
        }

        standing.setEffectiveRadius(40);
        // A new block entity built on the same state reads the saved NBT. Radius 40 coming back
        // shows that the effective radius is saved alongside the target.
        MobBannerBlockEntity loaded = new MobBannerBlockEntity(floor, standing.method_11010());
        loaded.read(standing.method_38244(class_7225.class_7874.EMPTY), class_7225.class_7874.EMPTY);
        assertEquals(40, loaded.getEffectiveRadius());
        assertEquals("minecraft:skeleton", loaded.getMobTarget());

        // The client world's banner gets its data only from the packets the server world records
        // in sentPackets. Clearing the list first leaves just the packets caused by
        // setEffectiveRadius(24).
        class_1937 client = new class_1937(true);
        client.setBlockState(floor, standing.method_11010());
        MobBannerBlockEntity clientBanner = (MobBannerBlockEntity) client.method_8321(floor);
        world.sentPackets.clear();
        standing.setEffectiveRadius(24);
        world.sentPackets.forEach(packet -> packet.apply(client));
        assertEquals(24, clientBanner.getEffectiveRadius());
        assertEquals("minecraft:skeleton", clientBanner.getMobTarget());
        // Only the server-side banner is listed by getServerInstances; the client copy must not
        // appear there.
        assertFalse(MobBannerBlockEntity.getServerInstances().contains(clientBanner));
        assertTrue(MobBannerBlockEntity.getServerInstances().contains(standing));

        // writeMobDataToStack turns a generic stack into a skeleton banner with the target, the
        // "Skeleton Banner" name and a block-entity tag holding mob_target.
        class_1799 generic = new class_1799(BuffBannersRegistries.MOB_BANNER_ITEM);
        standing.writeMobDataToStack(generic);
        assertEquals("minecraft:skeleton", BuffBannersRegistries.readMobTarget(generic));
        assertEquals("Skeleton Banner", generic.method_57824(class_9334.field_49631).getString());
        class_2487 blockEntityData = generic.method_57824(class_9334.field_49611).method_57461();
        assertEquals("minecraft:skeleton", blockEntityData.method_10558("mob_target"));
        // Writing onto the shared EMPTY stack must leave it without the component.
        standing.writeMobDataToStack(class_1799.EMPTY);
        assertFalse(class_1799.EMPTY.method_57826(class_9334.field_49628));
        // A banner that never read a target must leave an existing zombie stack's target
        // unchanged.
        class_1799 zombie = BuffBannersRegistries.createMobBannerStack("minecraft:zombie");
        new MobBannerBlockEntity(floor, standing.method_11010()).writeMobDataToStack(zombie);
        assertEquals("minecraft:zombie", BuffBannersRegistries.readMobTarget(zombie));
    }

    @Test
    void playersInRangeOfABannerOrClusterGetItsAura() {
        MinecraftServer server = new MinecraftServer(new HashMap<>());
        class_3218 world = server.method_30002();
        place(world, "minecraft:zombie", new class_2338(0, 64, 0), class_2350.UP);
        class_3222 near = player(world, 10.5, 0.5);
        class_3222 far = player(world, 20.5, 0.5);
        // After nineteen ticks there is no effect; the effect arrives on the twentieth. The player
        // 10 blocks from the banner centre is inside a lone banner's range, and the player 20
        // blocks away is outside it.
        tick(server, 19);
        assertFalse(near.hasStatusEffect(ZOMBIE_AURA));
        tick(server, 1);
        assertTrue(near.hasStatusEffect(ZOMBIE_AURA));
        assertFalse(far.hasStatusEffect(ZOMBIE_AURA));
        // The aura's modifier on field_23721 is 0.35 with operation field_6331, the same 35% that
        // the banner lore states.
        class_1322 modifier = ZOMBIE_AURA.value().getModifiers().get(class_5134.field_23721);
        assertEquals(0.35, modifier.value(), 1e-6);
        assertSame(class_1322.class_1323.field_6331, modifier.operation());
        // After the player moves 40 blocks away, the effect must be gone within one 20-tick cycle.
        near.setPos(40.5, 64.5, 0.5);
        tick(server, 20);
        assertFalse(near.hasStatusEffect(ZOMBIE_AURA));

        // Three zombie banners 3 and 4 blocks apart merge into a cluster. The banner at the origin
        // becomes the main one with radius 32, the other two drop to 0, and a player 30 blocks out
        // is covered. With one banner giving 16 and two giving 24 in the ring test, the radius
        // grows by 8 per extra banner.
        MinecraftServer clusterServer = new MinecraftServer(new HashMap<>());
        class_3218 clusterWorld = clusterServer.method_30002();
        MobBannerBlockEntity main = place(clusterWorld, "minecraft:zombie", new class_2338(0, 64, 0), class_2350.UP);
        MobBannerBlockEntity east = place(clusterWorld, "minecraft:zombie", new class_2338(3, 64, 0), class_2350.UP);
        MobBannerBlockEntity south = place(clusterWorld, "minecraft:zombie", new class_2338(0, 64, 4), class_2350.UP);
        class_3222 player = player(clusterWorld, 30.5, 0.5);
        tick(clusterServer, 20);
        assertEquals(32, main.getEffectiveRadius());
        assertEquals(0, east.getEffectiveRadius());
        assertEquals(0, south.getEffectiveRadius());
        assertTrue(player.hasStatusEffect(ZOMBIE_AURA));
    }

    @Test
    void ringsShowEachMainBannersRadiusWhileABannerIsHeld() {
        MinecraftServer server = new MinecraftServer(new HashMap<>());
        class_3218 world = server.method_30002();
        // The two skeleton banners 2 blocks apart merge, so only two main banners draw rings: the
        // lone zombie banner and the skeleton banner placed first, at x 40.
        place(world, "minecraft:zombie", new class_2338(0, 64, 0), class_2350.UP);
        place(world, "minecraft:skeleton", new class_2338(40, 64, 40), class_2350.UP);
        place(world, "minecraft:skeleton", new class_2338(42, 64, 40), class_2350.UP);
        class_3222 player = player(world, 20.5, 20.5);
        // Holding any mob banner in the off hand is enough to show the rings. Here it is a creeper
        // banner, whose target matches neither placed kind.
        player.method_5673(class_1304.OFFHAND, BuffBannersRegistries.createMobBannerStack("minecraft:creeper"));
        tick(server, 19);
        world.particles.clear();
        tick(server, 1);
        // 80 particles in all: 32 on the zombie ring of radius 16 and 48 on the skeleton ring of
        // radius 24, which is 2 points per block of radius. Every particle is at y 65, and each
        // ring is centred on its main banner's block centre.
        assertEquals(32 + 48, world.particles.size());
        long onZombieRing = world.particles.stream()
                .filter(p -> p.y() == 65.0 && Math.abs(Math.hypot(p.x() - 0.5, p.z() - 0.5) - 16) < 1e-6).count();
        long onSkeletonRing = world.particles.stream()
                .filter(p -> p.y() == 65.0 && Math.abs(Math.hypot(p.x() - 40.5, p.z() - 40.5) - 24) < 1e-6).count();
        assertEquals(32, onZombieRing);
        assertEquals(48, onSkeletonRing);

        player.method_5673(class_1304.OFFHAND, class_1799.EMPTY);
        world.particles.clear();
        tick(server, 10);
        assertTrue(world.particles.isEmpty());
    }

    @Test
    void theAuraTakesAThirdOffHitsFromItsKindOnly() {
        MinecraftServer server = new MinecraftServer(new HashMap<>());
        class_3218 world = server.method_30002();
        place(world, "minecraft:zombie", new class_2338(0, 64, 0), class_2350.UP);
        class_3222 guarded = player(world, 2.5, 0.5);
        class_3222 outside = player(world, 100.5, 0.5);
        tick(server, 20);
        // Health assumes a start of 20. A zombie hit of 10 loses 35%, costing 6.5 and leaving
        // 13.5. The skeleton hit then costs the full 10, leaving 3.5. The unguarded player takes
        // the full zombie hit.
        guarded.method_5643(new class_1282(class_1299.ZOMBIE.create(world)), 10.0F);
        assertEquals(13.5F, guarded.getHealth(), 1e-4);
        guarded.method_5643(new class_1282(class_1299.SKELETON.create(world)), 10.0F);
        assertEquals(3.5F, guarded.getHealth(), 1e-4);
        outside.method_5643(new class_1282(class_1299.ZOMBIE.create(world)), 10.0F);
        assertEquals(10.0F, outside.getHealth(), 1e-4);
    }
}
