// Stand-in for Minecraft's EntityType, with the few vanilla types the stand-in world has.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<HostileMob> ZOMBIE = vanilla("zombie", HostileMob::new, class_1311.field_6302, "Zombie");
    public static final class_1299<HostileMob> SKELETON = vanilla("skeleton", HostileMob::new, class_1311.field_6302, "Skeleton");
    public static final class_1299<HostileMob> CREEPER = vanilla("creeper", HostileMob::new, class_1311.field_6302, "Creeper");
    public static final class_1299<HostileMob> SPIDER = vanilla("spider", HostileMob::new, class_1311.field_6302, "Spider");
    public static final class_1299<HostileMob> field_6116 = vanilla("ender_dragon", HostileMob::new, class_1311.field_6302, "Ender Dragon");
    public static final class_1299<HostileMob> field_6119 = vanilla("wither", HostileMob::new, class_1311.field_6302, "Wither");
    public static final class_1299<HostileMob> field_6086 = vanilla("elder_guardian", HostileMob::new, class_1311.field_6302, "Elder Guardian");
    public static final class_1299<HostileMob> field_6095 = vanilla("giant", HostileMob::new, class_1311.field_6302, "Giant");
    public static final class_1299<class_1308> PIG = vanilla("pig", class_1308::new, class_1311.CREATURE, "Pig");
    public static final class_1299<class_3222> PLAYER = vanilla("player", null, class_1311.MISC, "Player");
    public static final class_1299<class_1542> ITEM = vanilla("item", null, class_1311.MISC, "Item");

    private final Factory<T> factory;
    private final class_1311 spawnGroup;
    private final String name;

    public class_1299(Factory<T> factory, class_1311 spawnGroup, String name) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.name = name;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, Factory<T> factory, class_1311 group, String name) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), new class_1299<>(factory, group, name));
    }

    static void bootstrap() {
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public static class_2960 method_5890(class_1299<?> type) {
        return class_7923.field_41177.getId(type);
    }

    public class_1311 method_5891() {
        return spawnGroup;
    }

    public class_2561 method_5897() {
        // Literal English text here; the game gives a translatable name.
        return class_2561.method_43470(name);
    }

    public Class<? extends class_1297> method_31794() {
        return class_1297.class;
    }

    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
