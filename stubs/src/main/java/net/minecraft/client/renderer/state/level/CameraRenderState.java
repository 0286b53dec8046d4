// Stand-in for Minecraft's CameraRenderState: holds only what the animalbarns mod calls.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
