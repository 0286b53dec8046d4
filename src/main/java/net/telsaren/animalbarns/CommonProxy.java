package net.telsaren.animalbarns;

/**
 * Base proxy for side-specific setup.
 */
public class CommonProxy {

    /** Registers renderers. Does nothing in this base implementation. */
    public void registerRenderers() {
    }
}
