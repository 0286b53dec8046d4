// Stand-in for Minecraft's ValueOutput: holds only what the mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;

import org.jspecify.annotations.Nullable;

/**
 * Writes into the caller's map; the game's ValueOutput is an interface.
 */
public final class ValueOutput {
    private final Map<String, Object> values;

    public ValueOutput(Map<String, Object> values) {
        this.values = values;
    }

    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) codec.encode(value).result().ifPresent(encoded -> values.put(key, encoded));
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }
}
