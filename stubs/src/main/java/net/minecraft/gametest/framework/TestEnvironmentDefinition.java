// Stand-in for Minecraft's TestEnvironmentDefinition: holds only what the animalbarns mod calls.
package net.minecraft.gametest.framework;

public interface TestEnvironmentDefinition<T> {
}
