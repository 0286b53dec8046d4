// Stand-in for Minecraft's PoseStack: holds only what the mod calls (a translation and a uniform scale per pose).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** x, y, z offset and x, y, z scale of the current pose. */
    private double[] pose = {0, 0, 0, 1, 1, 1};
    private final Deque<double[]> saved = new ArrayDeque<>();

    public void pushPose() {
        saved.push(pose.clone());
    }

    public void popPose() {
        pose = saved.pop();
    }

    public void translate(double x, double y, double z) {
        pose[0] += x * pose[3];
        pose[1] += y * pose[4];
        pose[2] += z * pose[5];
    }

    public void scale(float x, float y, float z) {
        pose[3] *= x;
        pose[4] *= y;
        pose[5] *= z;
    }

    /** The current pose: x, y, z offset then x, y, z scale. */
    public double[] last() {
        return pose.clone();
    }
}
