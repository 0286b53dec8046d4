// Stand-in for Minecraft's TestEnvironmentDefinition: holds only what the mod calls.
package net.minecraft.gametest.framework;

public interface TestEnvironmentDefinition<T> {
}
