// Stand-in for Minecraft's DataComponentTypes: the components src/ reads and writes.
package net.minecraft;

public final class class_9334 {
    /**
     * Built without codecs or registration, unlike Minecraft's registered component types.
     */
    public static final class_9331<class_9279> field_49628 = class_9331.<class_9279>method_57873().method_57880();
    public static final class_9331<class_9279> field_49611 = class_9331.<class_9279>method_57873().method_57880();
    public static final class_9331<class_1767> field_49620 = class_9331.<class_1767>method_57873().method_57880();
    public static final class_9331<class_2561> field_49631 = class_9331.<class_2561>method_57873().method_57880();
    public static final class_9331<class_9290> field_49632 = class_9331.<class_9290>method_57873().method_57880();
}
