// Stand-in for Minecraft's Property: holds only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import org.jspecify.annotations.Nullable;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    /**
     * No match gives null; Minecraft returns an empty Optional.
     */
    public @Nullable T getValue(String name) {
        return getPossibleValues().stream().filter(value -> getName(value).equals(name)).findFirst().orElse(null);
    }
}
