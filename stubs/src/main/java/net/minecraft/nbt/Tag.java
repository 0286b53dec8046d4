// Stand-in for Minecraft's Tag: holds only what the mod calls (a plain value).
package net.minecraft.nbt;

public class Tag {
    private final Object value;

    public Tag(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
