// Stand-in for Minecraft's RecipeManager: holds only what the mod calls. Loads every
// data/<namespace>/recipe/<name>.json on the class path through the serializer registered for its type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.level.Level;

/**
 * Minecraft rebuilds its recipe manager from data packs on each reload; this stub reads the
 * class-path recipe files once, on the first getInstance call, and keeps them for the life of the
 * JVM.
 */
public final class RecipeManager {
    private static RecipeManager instance;
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private RecipeManager() {
        ClasspathResources.list("data", "data/[^/]+/recipe/.+\\.json").forEach((path, url) -> {
            Map<String, Object> json = (Map<String, Object>) ClasspathResources.readJson(url);
            String[] parts = path.split("/", 4);
            Identifier id = Identifier.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse((String) json.get("type")));
            // An unknown type or a failed decode throws here and stops the load, where Minecraft
            // logs the bad file and skips it.
            if (serializer == null) throw new IllegalStateException("Recipe " + id + " has an unknown type " + json.get("type"));
            recipes.add(new RecipeHolder<>(id, serializer.codec().decode(json).getOrThrow()));
        });
    }

    public static synchronized RecipeManager getInstance() {
        if (instance == null) instance = new RecipeManager();
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.stream()
                .filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                .map(holder -> (RecipeHolder<T>) holder)
                .findFirst();
    }
}
