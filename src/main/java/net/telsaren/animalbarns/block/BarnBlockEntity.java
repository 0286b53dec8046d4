/*
 * Stores what a barn holds: one species or none, a head count, an optional wall dye color, and
 * product cooldowns kept as absolute game ticks. Callers ask an is...OnCooldown or isBreeding
 * query, then call the matching start or record method. These push the ready tick 6000 ticks
 * ahead; for milk, stew and honey that happens only once the herd size has been filled. Every
 * setter, start and record method marks the entity changed, and all but the egg, shed and
 * ambient-sound setters also send a block update so clients receive the fields through
 * getUpdateTag. The same fields are saved and loaded through the NBT keys below, and species,
 * count and wall color move to and from item stacks through the implicit-component hooks.
 */
package net.telsaren.animalbarns.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.telsaren.animalbarns.AnimalBarnsMod;

import org.jspecify.annotations.Nullable;

public class BarnBlockEntity extends BlockEntity {

    /**
     * NBT keys for saved data and client sync. loadAdditional falls back to 0 or null for a
     * missing key, so renaming a key silently resets that value in existing saves.
     */
    private static final String TAG_SPECIES = "StoredSpecies";
    private static final String TAG_COUNT = "Count";
    private static final String TAG_BREEDING_READY_AT = "BreedingReadyAt";
    private static final String TAG_WOOL_READY_AT = "WoolReadyAt";
    private static final String TAG_MILKING_READY_AT = "MilkingReadyAt";
    private static final String TAG_TIMES_MILKED = "TimesMilked";
    private static final String TAG_SCUTE_READY_AT = "ScuteReadyAt";
    private static final String TAG_STEW_READY_AT = "StewReadyAt";
    private static final String TAG_TIMES_STEWED = "TimesStewed";
    private static final String TAG_HONEY_READY_AT = "HoneyReadyAt";
    private static final String TAG_TIMES_HONEYED = "TimesHoneyed";
    private static final String TAG_NEXT_EGG_AT = "NextEggAt";
    private static final String TAG_NEXT_SHED_AT = "NextShedAt";
    private static final String TAG_MOOSHROOMS_SHEARED = "MooshroomsSheared";
    private static final String TAG_AMBIENT_SOUND_TIME = "AmbientSoundTime";
    private static final String TAG_WALL_COLOR = "WallColor";

    /**
     * Each cooldown is 6000 ticks, which is five minutes at 20 ticks per second.
     */
    private static final int BREEDING_COOLDOWN_TICKS = 6000;
    private static final int WOOL_REGROWTH_TICKS = 6000;
    private static final int MILKING_COOLDOWN_TICKS = 6000;
    private static final int SCUTE_COOLDOWN_TICKS = 6000;
    private static final int STEW_COOLDOWN_TICKS = 6000;
    private static final int HONEY_COOLDOWN_TICKS = 6000;

    /**
     * A null species means the barn is empty.
     */
    private @Nullable EntityType<?> storedSpecies;
    private int count;
    private @Nullable DyeColor wallColor;

    /**
     * Absolute game ticks. Game time is never negative, so the default 0 means the action is ready
     * at once.
     */
    private long breedingReadyAtTick;
    private long woolReadyAtTick;
    private long milkingReadyAtTick;
    /**
     * Buckets filled toward the herd size since the last milking cooldown.
     */
    private int timesMilked;
    private long scuteReadyAtTick;
    private long stewReadyAtTick;
    /**
     * Stew buckets filled since the last stew cooldown, handled like timesMilked.
     */
    private int timesStewed;
    private long honeyReadyAtTick;
    /**
     * Honey fills since the last honey cooldown, handled like timesMilked.
     */
    private int timesHoneyed;
    // Game tick at which the next egg is due. 0 = not scheduled yet.
    private long nextEggAtTick;
    // Game tick at which the next shed is due. 0 = not scheduled yet.
    private long nextShedAtTick;
    // How many of this barn's mooshrooms have been sheared; reaching the barn's count means the whole herd is shorn.
    private int mooshroomsSheared;
    // Ambient-sound timer, reset when the stored species changes.
    private int ambientSoundTime;

    // Game tick of the last accepted attack, so at most one attack lands per tick; -1 = none yet.
    private long lastAttackTick = -1;

    public BarnBlockEntity(BlockPos pos, BlockState blockState) {
        super(AnimalBarnsMod.BARN_BLOCK_ENTITY.get(), pos, blockState);
    }

    /**
     * Returns true for the first call in a game tick and false for later calls in the same tick.
     * For example, two calls at tick 100 give true and then false, and a call at tick 101 gives
     * true. It does not mark the entity changed.
     */
    public boolean tryAttack(Level level) {
        long gameTime = level.getGameTime();
        if (gameTime == lastAttackTick) {
            return false;
        }
        lastAttackTick = gameTime;
        return true;
    }

    public @Nullable EntityType<?> getStoredSpecies() {
        return storedSpecies;
    }

    public int getCount() {
        return count;
    }

    public @Nullable DyeColor getWallColor() {
        return wallColor;
    }

    /**
     * Passing null clears the color. The change is saved and sent to clients.
     */
    public void setWallColor(@Nullable DyeColor wallColor) {
        this.wallColor = wallColor;
        setChanged();
        syncToClients();
    }

    /**
     * With the cooldown started at tick 1000, the ready tick is 7000: at tick 6999 this returns
     * true, and at tick 7000 it returns false.
     */
    public boolean isBreeding(Level level) {
        return level.getGameTime() < breedingReadyAtTick;
    }

    public long getBreedingReadyAtTick() {
        return breedingReadyAtTick;
    }

    /**
     * Restarts the full cooldown from the current tick and replaces any time that was left.
     */
    public void startBreeding(Level level) {
        breedingReadyAtTick = level.getGameTime() + BREEDING_COOLDOWN_TICKS;
        setChanged();
        syncToClients();
    }

    public boolean isWoolOnCooldown(Level level) {
        return level.getGameTime() < woolReadyAtTick;
    }

    /**
     * A plain cooldown with no herd counter: a single call starts it.
     */
    public void startWoolCooldown(Level level) {
        woolReadyAtTick = level.getGameTime() + WOOL_REGROWTH_TICKS;
        setChanged();
        syncToClients();
    }

    public boolean isMilkingOnCooldown(Level level) {
        return level.getGameTime() < milkingReadyAtTick;
    }

    /**
     * The cooldown starts only once the total filled reaches the herd size. With count 3, filling 2
     * and then 1 triggers it on the second call. Any surplus is dropped, because the counter resets
     * to 0. With count 0, every call starts the cooldown.
     */
    public void recordMilking(Level level, int filled) {
        timesMilked += filled;
        if (timesMilked >= count) {
            milkingReadyAtTick = level.getGameTime() + MILKING_COOLDOWN_TICKS;
            timesMilked = 0;
        }
        setChanged();
        syncToClients();
    }

    public boolean isScuteOnCooldown(Level level) {
        return level.getGameTime() < scuteReadyAtTick;
    }

    /**
     * Works like the wool cooldown: one call starts the full 6000 ticks.
     */
    public void startScuteCooldown(Level level) {
        scuteReadyAtTick = level.getGameTime() + SCUTE_COOLDOWN_TICKS;
        setChanged();
        syncToClients();
    }

    public boolean isStewOnCooldown(Level level) {
        return level.getGameTime() < stewReadyAtTick;
    }

    /**
     * Follows the same threshold rule as recordMilking, counted in timesStewed.
     */
    public void recordStew(Level level, int filled) {
        timesStewed += filled;
        if (timesStewed >= count) {
            stewReadyAtTick = level.getGameTime() + STEW_COOLDOWN_TICKS;
            timesStewed = 0;
        }
        setChanged();
        syncToClients();
    }

    public boolean isHoneyOnCooldown(Level level) {
        return level.getGameTime() < honeyReadyAtTick;
    }

    /**
     * Follows the same threshold rule as recordMilking, counted in timesHoneyed.
     */
    public void recordHoney(Level level, int filled) {
        timesHoneyed += filled;
        if (timesHoneyed >= count) {
            honeyReadyAtTick = level.getGameTime() + HONEY_COOLDOWN_TICKS;
            timesHoneyed = 0;
        }
        setChanged();
        syncToClients();
    }

    public long getNextEggAtTick() {
        return nextEggAtTick;
    }

    /**
     * Marks the entity changed but sends nothing to clients, so they keep the old value until
     * another method syncs them.
     */
    public void setNextEggAtTick(long tick) {
        nextEggAtTick = tick;
        setChanged();
    }

    public long getNextShedAtTick() {
        return nextShedAtTick;
    }

    /**
     * Like setNextEggAtTick, this saves the value without a client sync.
     */
    public void setNextShedAtTick(long tick) {
        nextShedAtTick = tick;
        setChanged();
    }

    public int getMooshroomsSheared() {
        return mooshroomsSheared;
    }

    public int getAmbientSoundTime() {
        return ambientSoundTime;
    }

    /**
     * Saved but not sent to clients.
     */
    public void setAmbientSoundTime(int ambientSoundTime) {
        this.ambientSoundTime = ambientSoundTime;
        setChanged();
    }

    // Returns true once every mooshroom in the barn has been sheared.
    public boolean recordMooshroomShear() {
        mooshroomsSheared += 1;
        setChanged();
        syncToClients();
        return mooshroomsSheared >= count;
    }

    // A different species resets the egg, shed, shearing and ambient-sound timers; the same species keeps them.
    public void setStoredSpecies(@Nullable EntityType<?> storedSpecies, int count) {
        if (this.storedSpecies != storedSpecies) {
            nextEggAtTick = 0;
            nextShedAtTick = 0;
            mooshroomsSheared = 0;
            ambientSoundTime = 0;
        }
        this.storedSpecies = storedSpecies;
        this.count = count;
        setChanged();
        syncToClients();
    }

    /**
     * Does nothing before the entity has a level and on the client side. On the server, an
     * UPDATE_CLIENTS block update makes the game send getUpdatePacket to players tracking the
     * chunk.
     */
    private void syncToClients() {
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is filled from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive every field that saveAdditional writes, including cooldowns and
        // counters.
        return saveCustomOnly(registries);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Every field falls back to null or 0 when its key is missing, so older or partial data
        // loads as an empty barn with all cooldowns ready.
        storedSpecies = input.read(TAG_SPECIES, EntityType.CODEC).orElse(null);
        count = input.getIntOr(TAG_COUNT, 0);
        breedingReadyAtTick = input.getLongOr(TAG_BREEDING_READY_AT, 0L);
        woolReadyAtTick = input.getLongOr(TAG_WOOL_READY_AT, 0L);
        milkingReadyAtTick = input.getLongOr(TAG_MILKING_READY_AT, 0L);
        timesMilked = input.getIntOr(TAG_TIMES_MILKED, 0);
        scuteReadyAtTick = input.getLongOr(TAG_SCUTE_READY_AT, 0L);
        stewReadyAtTick = input.getLongOr(TAG_STEW_READY_AT, 0L);
        timesStewed = input.getIntOr(TAG_TIMES_STEWED, 0);
        honeyReadyAtTick = input.getLongOr(TAG_HONEY_READY_AT, 0L);
        timesHoneyed = input.getIntOr(TAG_TIMES_HONEYED, 0);
        nextEggAtTick = input.getLongOr(TAG_NEXT_EGG_AT, 0L);
        nextShedAtTick = input.getLongOr(TAG_NEXT_SHED_AT, 0L);
        mooshroomsSheared = input.getIntOr(TAG_MOOSHROOMS_SHEARED, 0);
        ambientSoundTime = input.getIntOr(TAG_AMBIENT_SOUND_TIME, 0);
        wallColor = input.read(TAG_WALL_COLOR, DyeColor.CODEC).orElse(null);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // storeNullable leaves out the key when the value is null, and loadAdditional then reads
        // it back as null.
        output.storeNullable(TAG_SPECIES, EntityType.CODEC, storedSpecies);
        output.putInt(TAG_COUNT, count);
        output.putLong(TAG_BREEDING_READY_AT, breedingReadyAtTick);
        output.putLong(TAG_WOOL_READY_AT, woolReadyAtTick);
        output.putLong(TAG_MILKING_READY_AT, milkingReadyAtTick);
        output.putInt(TAG_TIMES_MILKED, timesMilked);
        output.putLong(TAG_SCUTE_READY_AT, scuteReadyAtTick);
        output.putLong(TAG_STEW_READY_AT, stewReadyAtTick);
        output.putInt(TAG_TIMES_STEWED, timesStewed);
        output.putLong(TAG_HONEY_READY_AT, honeyReadyAtTick);
        output.putInt(TAG_TIMES_HONEYED, timesHoneyed);
        output.putLong(TAG_NEXT_EGG_AT, nextEggAtTick);
        output.putLong(TAG_NEXT_SHED_AT, nextShedAtTick);
        output.putInt(TAG_MOOSHROOMS_SHEARED, mooshroomsSheared);
        output.putInt(TAG_AMBIENT_SOUND_TIME, ambientSoundTime);
        output.storeNullable(TAG_WALL_COLOR, DyeColor.CODEC, wallColor);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // The count is written only together with a species, so an empty barn's stack keeps the
        // item's default stored count of 0.
        if (storedSpecies != null) {
            components.set(AnimalBarnsMod.STORED_SPECIES.get(), storedSpecies);
            components.set(AnimalBarnsMod.STORED_COUNT.get(), count);
        }
        if (wallColor != null) {
            components.set(AnimalBarnsMod.WALL_COLOR.get(), wallColor);
        }
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter componentGetter) {
        super.applyImplicitComponents(componentGetter);
        EntityType<?> species = componentGetter.get(AnimalBarnsMod.STORED_SPECIES.get());
        // The count is taken only when the stack also carries a species. A stack without a species
        // leaves the current species and count as they are.
        if (species != null) {
            storedSpecies = species;
            count = componentGetter.getOrDefault(AnimalBarnsMod.STORED_COUNT.get(), 0);
        }
        DyeColor color = componentGetter.get(AnimalBarnsMod.WALL_COLOR.get());
        if (color != null) {
            wallColor = color;
        }
    }

}
