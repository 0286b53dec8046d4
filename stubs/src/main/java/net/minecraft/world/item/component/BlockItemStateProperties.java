// Stand-in for Minecraft's BlockItemStateProperties: holds only what the mod calls.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jspecify.annotations.Nullable;

/** Block state property values by name, carried on a block item. */
public record BlockItemStateProperties(Map<String, String> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

    public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, T value) {
        Map<String, String> changed = new LinkedHashMap<>(properties);
        changed.put(property.getName(), property.getName(value));
        return new BlockItemStateProperties(changed);
    }

    public <T extends Comparable<T>> @Nullable T get(Property<T> property) {
        String name = properties.get(property.getName());
        return name == null ? null : property.getValue(name);
    }

    /** The state with each named property that it has set to the carried value. */
    public BlockState apply(BlockState state) {
        for (Property<?> property : state.values().keySet()) state = applyOne(state, property);
        return state;
    }

    private <T extends Comparable<T>> BlockState applyOne(BlockState state, Property<T> property) {
        T value = get(property);
        return value == null ? state : state.setValue(property, value);
    }
}
