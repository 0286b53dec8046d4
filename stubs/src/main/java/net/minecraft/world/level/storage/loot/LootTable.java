// Stand-in for Minecraft's LootTable: holds only what the mod calls. Reads the table's JSON with its
// pools, weighted item entries and the functions set_count, copy_components and copy_state.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Ignores conditions, pool-level functions, bonus_rolls and entry quality, which Minecraft
 * applies.
 */
public final class LootTable {
    private final List<?> pools;

    private LootTable(List<?> pools) {
        this.pools = pools;
    }

    /** The table at data/<namespace>/loot_table/<path>.json, or an empty one. */
    public static LootTable load(ResourceKey<LootTable> key) {
        Identifier id = key.location();
        Object json = ClasspathResources.readJson("data/" + id.namespace() + "/loot_table/" + id.path() + ".json");
        return new LootTable(json instanceof Map<?, ?> table && table.get("pools") instanceof List<?> pools ? pools : List.of());
    }

    /** Rolls every pool. A seed of 0 draws from the level's random source. */
    public void getRandomItems(LootParams params, long seed, Consumer<ItemStack> output) {
        Random random = seed == 0 ? new Random(params.getLevel().getRandom().nextInt(Integer.MAX_VALUE)) : new Random(seed);
        for (Object pool : pools) {
            Map<?, ?> poolJson = (Map<?, ?>) pool;
            List<?> entries = (List<?>) poolJson.get("entries");
            int rolls = number(poolJson.get("rolls"), random);
            for (int roll = 0; roll < rolls; roll++) {
                ItemStack stack = roll(entries, params, random);
                if (!stack.isEmpty()) output.accept(stack);
            }
        }
    }

    private static ItemStack roll(List<?> entries, LootParams params, Random random) {
        int total = entries.stream().mapToInt(entry -> weight((Map<?, ?>) entry)).sum();
        // Empty or all-zero-weight entries throw here; Minecraft then adds nothing.
        int pick = random.nextInt(total);
        for (Object entry : entries) {
            Map<?, ?> entryJson = (Map<?, ?>) entry;
            pick -= weight(entryJson);
            if (pick >= 0) continue;
            // Other entry types give nothing; Minecraft also rolls tag and nested-table entries.
            if (!"minecraft:item".equals(entryJson.get("type"))) return ItemStack.EMPTY;
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse((String) entryJson.get("name")));
            if (item == null) throw new IllegalStateException("Unknown item in loot table: " + entryJson.get("name"));
            ItemStack stack = new ItemStack(item);
            for (Object function : entryJson.get("functions") instanceof List<?> list ? list : List.of()) {
                apply((Map<?, ?>) function, stack, params, random);
            }
            return stack;
        }
        return ItemStack.EMPTY;
    }

    @SuppressWarnings("unchecked")
    private static void apply(Map<?, ?> function, ItemStack stack, LootParams params, Random random) {
        switch ((String) function.get("function")) {
            case "minecraft:set_count" -> stack.setCount(number(function.get("count"), random));
            case "minecraft:copy_components" -> {
                BlockEntity blockEntity = params.getParameter(LootContextParams.BLOCK_ENTITY);
                if (blockEntity == null) return;
                DataComponentMap components = blockEntity.collectComponents();
                // Copies every component and ignores the source and include or exclude lists that
                // Minecraft honours.
                components.values().forEach((type, value) -> stack.set((DataComponentType<Object>) type, value));
            }
            case "minecraft:copy_state" -> {
                BlockState state = params.getParameter(LootContextParams.BLOCK_STATE);
                if (state == null) return;
                BlockItemStateProperties properties = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
                for (Property<?> property : state.values().keySet()) {
                    if (((List<?>) function.get("properties")).contains(property.getName())) {
                        properties = copy(properties, state, property);
                    }
                }
                stack.set(DataComponents.BLOCK_STATE, properties);
            }
            default -> throw new IllegalStateException("Loot function not in the stand-in: " + function.get("function"));
        }
    }

    private static <T extends Comparable<T>> BlockItemStateProperties copy(BlockItemStateProperties properties, BlockState state, Property<T> property) {
        return properties.with(property, state.getValue(property));
    }

    private static int weight(Map<?, ?> entry) {
        return entry.get("weight") instanceof Number weight ? weight.intValue() : 1;
    }

    /** A constant, or a uniform {min, max} range. */
    private static int number(Object json, Random random) {
        // Number providers other than a constant or a min/max range, such as binomial, fail the
        // cast below; Minecraft supports them.
        if (json instanceof Number constant) return constant.intValue();
        Map<?, ?> range = (Map<?, ?>) json;
        float min = ((Number) range.get("min")).floatValue();
        float max = ((Number) range.get("max")).floatValue();
        // Rounding makes the ends half as likely: min 1, max 3 gives 1, 2, 3 at 1/4, 1/2, 1/4,
        // where Minecraft gives each 1/3.
        return Math.round(min + random.nextFloat() * (max - min));
    }
}
