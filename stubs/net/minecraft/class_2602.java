// Stand-in for Minecraft's ClientPlayPacketListener: what a client-side world does with a packet.
package net.minecraft;

public interface class_2602 {
    void onBlockEntityUpdate(class_2622 packet);
}
