/*
 * A wall-mounted variant of the mob banner that shares MobBannerBlockEntity with the standing
 * block. When placed from a stack, it copies the mob id read by readMobTarget into the new block
 * entity. Picking it returns a banner stack rebuilt from the stored id, or from an empty id when
 * no matching block entity is found. Server levels get a ticker that re-checks the entity's
 * membership in the shared server set each tick, and client levels get a no-op ticker.
 */
package me.solreria.buff_banners;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1309;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2546;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class MobWallBannerBlock extends class_2546 {
    private final MapCodec<class_2546> codec;

    public MobWallBannerBlock(class_4970.class_2251 properties) {
        // Every wall mob banner uses the fixed base color class_1767.field_7952. The mob-specific
        // color is exposed by the block entity.
        super(class_1767.field_7952, properties);
        // The unit codec stores no data and always yields this one instance.
        this.codec = MapCodec.unit(this);
    }

    @Override
    public MapCodec<class_2546> method_53969() {
        return codec;
    }

    @Override
    public class_2586 method_10123(class_2338 blockPos, class_2680 blockState) {
        return new MobBannerBlockEntity(blockPos, blockState);
    }

    @Override
    protected class_2464 method_9604(class_2680 blockState) {
        return class_2464.field_11456;
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> blockEntityType) {
        // Both branches bind only when the requested type matches MOB_BANNER_BLOCK_ENTITY, using
        // the same client and server ticks as MobBannerBlock.
        if (level.field_9236) {
            return method_31618(blockEntityType, BuffBannersRegistries.MOB_BANNER_BLOCK_ENTITY,
                    (tickLevel, tickPos, tickState, tickEntity) -> MobBannerBlockEntity.clientTick(tickLevel, tickPos, tickState, tickEntity));
        }
        return method_31618(blockEntityType, BuffBannersRegistries.MOB_BANNER_BLOCK_ENTITY,
                (tickLevel, tickPos, tickState, tickEntity) -> MobBannerBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    public void method_9567(class_1937 level, class_2338 blockPos, class_2680 blockState,
                            class_1309 livingEntity, class_1799 stack) {
        super.method_9567(level, blockPos, blockState, livingEntity, stack);
        // The mob id is set only after super has run. setMobTarget normalizes the id and, on a
        // server level, triggers method_8413 when the id changed.
        if (level.method_8321(blockPos) instanceof MobBannerBlockEntity blockEntity) {
            blockEntity.setMobTarget(BuffBannersRegistries.readMobTarget(stack));
        }
    }

    @Override
    public class_1799 method_9574(class_4538 levelReader, class_2338 blockPos, class_2680 blockState) {
        if (levelReader.method_8321(blockPos) instanceof MobBannerBlockEntity blockEntity) {
            return BuffBannersRegistries.createMobBannerStack(blockEntity.getMobTarget());
        }
        // Reached when the block entity at the position is not a MobBannerBlockEntity. It still
        // returns a banner, built from an empty id.
        return BuffBannersRegistries.createMobBannerStack("");
    }
}
