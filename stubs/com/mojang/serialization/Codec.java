// Stand-in for DataFixerUpper's Codec: nothing is serialized through it on the stand-in.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
    };
    Codec<Float> FLOAT = new Codec<>() {
    };
}
