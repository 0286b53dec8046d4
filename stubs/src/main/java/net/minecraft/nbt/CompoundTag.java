// Stand-in for Minecraft's CompoundTag: holds only what the mod calls (named plain values).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag extends Tag {
    public CompoundTag(Map<String, Object> values) {
        super(values);
    }

    public CompoundTag() {
        this(new LinkedHashMap<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> value() {
        return (Map<String, Object>) super.value();
    }
}
