/*
 * The constructor uses reflection to check whether the Side enum has a BUKKIT constant. If it
 * does, it adds an empty concurrent map for that side to the private channels map of the
 * NetworkRegistry singleton, unless an entry already exists. The interface methods return null or
 * do nothing, so the constructor is the plugin's only effect.
 */
package net.telsaren.animalbarns.coremod;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * A loading plugin that, when the {@code Side} enum has a {@code BUKKIT}
 * constant, makes sure {@code NetworkRegistry}'s channel map has an entry for
 * that side. Any reflection failure is silently ignored.
 */
public class NetworkRegistryFixPlugin implements IFMLLoadingPlugin {

    public NetworkRegistryFixPlugin() {
        // Only reflective, ClassCast and IllegalArgument exceptions are caught; work stops at the
        // failing step.
        try {
            Class<?> sideClass = Class.forName("net.minecraftforge.fml.relauncher.Side");
            boolean hasBukkit = false;
            // The constant is matched by name at runtime, so the code does not need BUKKIT to
            // exist when it is compiled.
            for (Object constant : sideClass.getEnumConstants()) {
                if ("BUKKIT".equals(((Enum<?>) constant).name())) {
                    hasBukkit = true;
                    break;
                }
            }
            if (!hasBukkit) {
                return;
            }
            Class<?> networkRegistryClass = Class.forName("net.minecraftforge.fml.common.network.NetworkRegistry");
            // INSTANCE is a static field, so it is read with a null receiver.
            Object instance = networkRegistryClass.getField("INSTANCE").get(null);
            Field channelsField = networkRegistryClass.getDeclaredField("channels");
            channelsField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Enum<?>, Map<String, ?>> channels = (Map<Enum<?>, Map<String, ?>>) channelsField.get(instance);
            // The raw Class cast satisfies the enum bound that Enum.valueOf requires.
            Enum<?> bukkit = Enum.valueOf((Class)sideClass, "BUKKIT");
            // An existing entry is left in place, so channels already registered for this side are
            // kept.
            if (!channels.containsKey(bukkit)) {
                channels.put(bukkit, Maps.newConcurrentMap());
            }
        } catch (ReflectiveOperationException | ClassCastException | IllegalArgumentException e) {
        }
    }

    @Override
    public String[] getASMTransformerClass() { return null; }

    @Override
    public String getModContainerClass() { return null; }

    @Override
    public String getSetupClass() { return null; }

    @Override
    public void injectData(Map<String, Object> data) { }

    @Override
    public String getAccessTransformerClass() { return null; }
}
