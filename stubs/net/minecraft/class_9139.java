// Stand-in for Minecraft's PacketCodec: no packets are encoded on the stand-in.
package net.minecraft;

public interface class_9139<B, V> {
}
