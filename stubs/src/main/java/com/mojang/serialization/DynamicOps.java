// Stand-in for Mojang's DynamicOps: holds only what the mod calls.
package com.mojang.serialization;

/** Turns plain Java values (Map, List, String, Number, Boolean) into a format T and back. */
public interface DynamicOps<T> {
    T fromJava(Object plain);

    Object toJava(T value);
}
