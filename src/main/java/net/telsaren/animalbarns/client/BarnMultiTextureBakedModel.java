/*
 * Picks quads for each block state by mapping its wood and wall colour to a retextured, baked copy
 * of the base model, or to the fallback model when neither is available. The quad method reads the
 * two properties from an extended state and passes them to variantFor. variantFor builds a texture
 * override map, retextures the base model, bakes it with the stored rotation and caches the result
 * under a string key. All other model queries are forwarded unchanged to the fallback.
 */
package net.telsaren.animalbarns.client;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.client.model.IModel;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.model.IModelState;
import net.minecraftforge.common.property.IExtendedBlockState;
import net.telsaren.animalbarns.block.BarnBlock;
import net.telsaren.animalbarns.block.BarnWoodType;

/**
 * A thin {@link IBakedModel} wrapper that re-textures the base model based
 * on the block's {@link net.telsaren.animalbarns.block.BarnWoodType} and
 * {@link EnumDyeColor} properties, creating each combination lazily and caching
 * the resulting baked model.
 */
public final class BarnMultiTextureBakedModel implements IBakedModel {

    private final IBakedModel fallback;
    private final IModel baseModel;
    private final IModelState rotation;
    /**
     * Keys join the two values' string forms with a pipe, and a null part becomes the text null,
     * so the same wood with and without a colour gets two separate entries; entries are added but
     * never removed.
     */
    private final Map<String, IBakedModel> variantCache = new HashMap<String, IBakedModel>();

    /**
     * The fallback handles plain states and every non-quad query, and the rotation is reused for
     * every bake.
     */
    public BarnMultiTextureBakedModel(IBakedModel fallback, IModel baseModel, IModelState rotation) {
        this.fallback = fallback;
        this.baseModel = baseModel;
        this.rotation = rotation;
    }

    @Override
    public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) {
        // instanceof is false for a null state as well, so a null state also takes the fallback
        // path.
        if (!(state instanceof IExtendedBlockState)) {
            return fallback.func_188616_a(state, side, rand);
        }
        IExtendedBlockState extended = (IExtendedBlockState) state;
        BarnWoodType wood = (BarnWoodType) extended.getValue(BarnBlock.WOOD);
        EnumDyeColor wallColor = (EnumDyeColor) extended.getValue(BarnBlock.WALL_COLOR);
        // A variant is built when only one of the two values is null; the fallback is used only
        // when both are missing.
        if (wood == null && wallColor == null) {
            return fallback.func_188616_a(state, side, rand);
        }
        return variantFor(wood, wallColor).func_188616_a(state, side, rand);
    }

    /**
     * Synchronized so the lookup and put on the shared HashMap happen under one lock; a cache miss
     * bakes while holding it, so other callers wait.
     */
    private synchronized IBakedModel variantFor(@Nullable BarnWoodType wood, @Nullable EnumDyeColor wallColor) {
        String key = wood + "|" + wallColor;
        IBakedModel cached = variantCache.get(key);
        if (cached != null) {
            return cached;
        }
        Map<String, String> textures = new HashMap<String, String>();
        // With no wood, the trim and door keys stay out of the map, so the base model keeps its
        // own textures for those slots.
        if (wood != null) {
            textures.put("trim", "minecraft:blocks/" + wood.plankTexture());
            textures.put("door", "minecraft:blocks/" + wood.doorTexture());
        }
        if (wallColor != null) {
            // The wall slot points at minecraft:blocks/wool_colored_ followed by the string
            // returned by func_176610_l.
            textures.put("wall", "minecraft:blocks/wool_colored_" + wallColor.func_176610_l());
        }
        IModel retextured = baseModel.retexture(ImmutableMap.copyOf(textures));
        IBakedModel baked = retextured.bake(rotation, DefaultVertexFormats.field_176599_b,
                ModelLoader.defaultTextureGetter());
        // The result is cached only after bake returns; if baking throws, nothing is stored and
        // the next call tries again.
        variantCache.put(key, baked);
        return baked;
    }

    /**
     * These delegates ignore the variant, so for example the sprite from func_177554_e stays the
     * same whatever the wood or colour.
     */
    @Override public boolean func_177555_b() { return fallback.func_177555_b(); }
    @Override public boolean func_177556_c() { return fallback.func_177556_c(); }
    @Override public boolean func_188618_c() { return fallback.func_188618_c(); }
    @Override public TextureAtlasSprite func_177554_e() { return fallback.func_177554_e(); }
    @Override public ItemCameraTransforms func_177552_f() { return fallback.func_177552_f(); }
    @Override public ItemOverrideList func_188617_f() { return fallback.func_188617_f(); }
}
