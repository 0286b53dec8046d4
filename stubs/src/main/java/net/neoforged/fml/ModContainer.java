// Stand-in for NeoForge's ModContainer: holds only what the mod calls (nothing beyond its type).
package net.neoforged.fml;

public class ModContainer {
}
