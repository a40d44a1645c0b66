// Stand-in for Minecraft's World; as itself, a client-side world that reads block entity updates.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 implements class_4538, class_2602 {
    public final boolean field_9236;
    private final Map<Long, class_2818> chunks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    /**
     * Update packets sent to clients, kept for a client-side world to read.
     */
    public final List<class_2596<class_2602>> sentPackets = new ArrayList<>();
    private long time;

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public long method_8510() {
        return time;
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    public void spawnEntity(class_1297 entity) {
        entities.add(entity);
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public boolean isChunkLoaded(int chunkX, int chunkZ) {
        return chunks.containsKey(class_1923.method_8331(chunkX, chunkZ));
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        // Creates an empty chunk on first access, so any read makes the chunk count as loaded; the
        // game loads or generates it.
        return chunks.computeIfAbsent(class_1923.method_8331(chunkX, chunkZ), key -> new class_2818());
    }

    private class_2818 chunkAt(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public class_2680 getBlockState(class_2338 pos) {
        // An unset position gives null here; the game gives air.
        return chunkAt(pos).states.get(pos);
    }

    /**
     * Sets the state and, for a block with an entity, creates a fresh block entity there.
     */
    public void setBlockState(class_2338 pos, class_2680 state) {
        // Drops any block entity even when the block stays the same; the game keeps it then.
        removeBlock(pos);
        class_2818 chunk = chunkAt(pos);
        chunk.states.put(pos, state);
        if (state.method_26204() instanceof BlockWithEntity block) {
            class_2586 blockEntity = block.method_10123(pos, state);
            blockEntity.method_31662(this);
            chunk.method_12214().put(pos, blockEntity);
        }
    }

    public void removeBlock(class_2338 pos) {
        class_2818 chunk = chunkAt(pos);
        chunk.states.remove(pos);
        class_2586 blockEntity = chunk.method_12214().remove(pos);
        if (blockEntity != null) {
            blockEntity.method_11012();
        }
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).method_12214().get(pos);
    }

    public class_1799 pickBlock(class_2338 pos) {
        return getBlockState(pos).method_26204().method_9574(this, pos, getBlockState(pos));
    }

    /**
     * Sends the block entity's update packet to clients.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 blockEntity = method_8321(pos);
        class_2596<class_2602> packet = blockEntity == null ? null : blockEntity.method_38235();
        if (packet != null) {
            sentPackets.add(packet);
        }
    }

    @Override
    public void onBlockEntityUpdate(class_2622 packet) {
        class_2586 blockEntity = method_8321(packet.pos());
        if (blockEntity != null) {
            blockEntity.read(packet.nbt(), class_7225.class_7874.EMPTY);
        }
    }

    public void tick() {
        time++;
        for (class_2818 chunk : List.copyOf(chunks.values())) {
            for (class_2586 blockEntity : List.copyOf(chunk.method_12214().values())) {
                tickBlockEntity(blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(T blockEntity) {
        class_2680 state = blockEntity.method_11010();
        class_5558<T> ticker = ((BlockWithEntity) state.method_26204())
                .method_31645(this, state, (class_2591<T>) blockEntity.getType());
        if (ticker != null && !blockEntity.method_11015()) {
            ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
        }
    }
}
