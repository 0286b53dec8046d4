// Stand-in for Minecraft's Component: holds only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    static Component translatable(String key) {
        return new MutableComponent(key, true, new Object[0]);
    }

    static Component translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false, new Object[0]);
    }

    /** The text as shown: a translatable component in the English of the lang files, falling back to its key. */
    String getString();
}
