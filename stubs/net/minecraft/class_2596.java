// Stand-in for Minecraft's Packet: applied to its listener on the receiving side.
package net.minecraft;

public interface class_2596<T> {
    void apply(T listener);
}
