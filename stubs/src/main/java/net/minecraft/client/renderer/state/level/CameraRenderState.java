// Stand-in for Minecraft's CameraRenderState: holds only what the mod calls.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
