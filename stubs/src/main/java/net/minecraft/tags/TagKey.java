// Stand-in for Minecraft's TagKey: holds only what the mod calls.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ClasspathResources;

/** A named set of registry entries, read from data/<namespace>/tags/<registry>/<path>.json on the class path. */
public final class TagKey<T> {
    private final Identifier location;
    private final String folder;
    private Set<Identifier> members;

    public TagKey(String folder, Identifier location) {
        this.folder = folder;
        this.location = location;
    }

    public boolean contains(Registry<T> registry, T value) {
        if (members == null) {
            members = new HashSet<>();
            Object json = ClasspathResources.readJson("data/" + location.namespace() + "/tags/" + folder + "/" + location.path() + ".json");
            if (json != null) {
                for (Object entry : (List<?>) ((java.util.Map<?, ?>) json).get("values")) members.add(Identifier.parse((String) entry));
            }
        }
        Identifier id = registry.getKey(value);
        return id != null && members.contains(id);
    }
}
