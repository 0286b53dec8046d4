// Stand-in for NeoForge's Dist: holds only what the animalbarns mod calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
