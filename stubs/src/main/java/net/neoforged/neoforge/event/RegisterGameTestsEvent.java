// Stand-in for NeoForge's RegisterGameTestsEvent: holds only what the mod calls.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestInstance;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class RegisterGameTestsEvent extends Event {
    public Holder<TestEnvironmentDefinition<?>> registerEnvironment(Identifier id, TestEnvironmentDefinition<?>... definitions) {
        // Returns a holder without registering the environment anywhere; NeoForge registers it in
        // the test environment registry.
        return new Holder<>(id, new AllOf(List.of(definitions)));
    }

    public Holder<GameTestInstance> registerTest(Identifier id, GameTestInstance test) {
        return new Holder<>(id, BuiltInRegistries.TEST_INSTANCE.register(id, test));
    }

    /** An environment made of all the given definitions. */
    public record AllOf(List<TestEnvironmentDefinition<?>> definitions) implements TestEnvironmentDefinition<Object> {
    }
}
