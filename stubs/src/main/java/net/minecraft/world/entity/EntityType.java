// Stand-in for Minecraft's EntityType: holds only what the mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

public final class EntityType<T extends Entity> {
    public static final EntityType<Cow> COW = register("cow", Cow::new, 1.3f, "wheat");
    public static final EntityType<Animal> GOAT = register("goat", Animal::new, 1.1f, "wheat");
    public static final EntityType<Animal> MOOSHROOM = register("mooshroom", Animal::new, 1.3f, "wheat");
    public static final EntityType<Animal> SHEEP = register("sheep", Animal::new, 1.2f, "wheat");
    public static final EntityType<Animal> ARMADILLO = register("armadillo", Animal::new, 0.26f, "spider_eye");
    public static final EntityType<Animal> BEE = register("bee", Animal::new, 0.3f, "dandelion");
    public static final EntityType<Animal> CHICKEN = register("chicken", Animal::new, 0.64f, "wheat_seeds");
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, 1.74f, null);
    public static final EntityType<ItemEntity> ITEM = register("item", (type, level) -> new ItemEntity(level, 0, 0, 0, ItemStack.EMPTY), 0.2125f, null);
    /**
     * Unlike Minecraft, whose player type cannot be built this way and gives null from create,
     * this factory makes a Player.
     */
    public static final EntityType<Player> PLAYER = register("player", (type, level) -> new Player(level), 1.62f, null);

    public static final Codec<EntityType<?>> CODEC = Codec.STRING.flatXmap(EntityType::byName, EntityType::name);
    public static final StreamCodec<Object, EntityType<?>> STREAM_CODEC = new StreamCodec<>() {
    };

    private final EntityFactory<T> factory;
    /**
     * One eye height per type, used alike for babies and every pose, where Minecraft takes it from
     * the entity's current dimensions.
     */
    private final float eyeHeight;
    private final @Nullable Identifier food;
    private Identifier id;

    private EntityType(EntityFactory<T> factory, float eyeHeight, @Nullable Identifier food) {
        this.factory = factory;
        this.eyeHeight = eyeHeight;
        this.food = food;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float eyeHeight, @Nullable String food) {
        EntityType<T> type = new EntityType<>(factory, eyeHeight, food == null ? null : Identifier.withDefaultNamespace(food));
        type.id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ENTITY_TYPE.register(type.id, type);
    }

    private static DataResult<EntityType<?>> byName(String name) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(name));
        return type != null ? DataResult.success(type) : DataResult.error("Unknown entity type: " + name);
    }

    private static DataResult<String> name(EntityType<?> type) {
        return DataResult.success(type.id.toString());
    }

    /**
     * The spawn reason is ignored and no feature check is made, so this gives an entity for every
     * type here, while Minecraft returns null for a type not enabled in the level.
     */
    public @Nullable T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    public Component getDescription() {
        return Component.translatable("entity." + id.namespace() + "." + id.path());
    }

    public float eyeHeight() {
        return eyeHeight;
    }

    /** The item this species breeds with, by id. */
    public @Nullable Identifier food() {
        return food;
    }

    public ResourceKey<LootTable> lootTable() {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.namespace(), "entities/" + id.path()));
    }

    public SoundEvent sound(String event) {
        return new SoundEvent(Identifier.fromNamespaceAndPath(id.namespace(), "entity." + id.path() + "." + event));
    }

    @Override
    public String toString() {
        return id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
