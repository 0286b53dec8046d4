// Stand-in for Minecraft's Language: English from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ClasspathResources;

public final class Language {
    private static Language instance;
    private final Map<String, String> english = new HashMap<>();

    private Language() {
        ClasspathResources.list("assets", "assets/[^/]+/lang/en_us\\.json").values().forEach(url -> {
            Map<?, ?> entries = (Map<?, ?>) ClasspathResources.readJson(url);
            // When two files give the same key, the value from the later path in sorted order
            // wins.
            entries.forEach((key, value) -> english.put((String) key, (String) value));
        });
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return english.getOrDefault(key, key);
    }
}
