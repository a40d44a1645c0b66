// Stand-in for DataFixerUpper's MapCodec: nothing is serialized through it on the stand-in.
package com.mojang.serialization;

public final class MapCodec<A> {
    private MapCodec() {
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>();
    }
}
