// Stand-in for Minecraft's BlockEntityType: an identity that tickers and renderers are keyed by.
package net.minecraft;

public final class class_2591<T extends class_2586> {
    public static final class_2591<class_2573> BANNER = new class_2591<>();

    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
