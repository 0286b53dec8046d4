// Stand-in for Minecraft's ValueInput: holds only what the mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;

/**
 * Reads a plain map kept by reference; the game's ValueInput is an interface.
 */
public final class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return values.containsKey(key) ? codec.decode(values.get(key)).result() : Optional.empty();
    }

    public int getIntOr(String key, int defaultValue) {
        return values.get(key) instanceof Number number ? number.intValue() : defaultValue;
    }

    public long getLongOr(String key, long defaultValue) {
        return values.get(key) instanceof Number number ? number.longValue() : defaultValue;
    }
}
