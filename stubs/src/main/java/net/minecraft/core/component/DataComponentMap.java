// Stand-in for Minecraft's DataComponentMap: holds only what the mod calls.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

public record DataComponentMap(Map<DataComponentType<?>, Object> values) implements DataComponentGetter {
    @Override
    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) {
        return (T) values.get(type);
    }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
            if (value == null) values.remove(type); else values.put(type, value);
            return this;
        }

        public DataComponentMap build() {
            // Hands over this live map, unlike the game, which copies it.
            return new DataComponentMap(values);
        }
    }
}
