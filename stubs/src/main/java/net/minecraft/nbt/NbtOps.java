// Stand-in for Minecraft's NbtOps: holds only what the mod calls.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Tag fromJava(Object plain) {
        return plain instanceof Map<?, ?> map ? new CompoundTag((Map<String, Object>) map) : new Tag(plain);
    }

    @Override
    public Object toJava(Tag value) {
        return value.value();
    }
}
