// Stand-in for Minecraft's BlockEntityRenderDispatcher: renders with the registered factory's renderer and keeps what it was asked to draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_824 {
    public final List<class_2586> rendered = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <E extends class_2586> boolean method_23077(E blockEntity, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        rendered.add(blockEntity);
        class_5614<E> factory = (class_5614<E>) class_5616.get(blockEntity.getType());
        if (factory == null) {
            return false;
        }
        factory.create(new class_5614.class_5615()).method_3569(blockEntity, 0.0F, matrices, vertexConsumers, light, overlay);
        return true;
    }
}
