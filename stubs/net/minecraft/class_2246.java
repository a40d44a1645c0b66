// Stand-in for Minecraft's Blocks: the two white banners src/ copies.
package net.minecraft;

public final class class_2246 {
    public static final class_2215 field_10154 = new class_2215(class_1767.field_7952, new class_4970.class_2251().method_9632(1.0F).method_22488());
    public static final class_2546 field_10202 = new class_2546(class_1767.field_7952, new class_4970.class_2251().method_9632(1.0F).method_22488());
}
