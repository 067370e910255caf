package net.minecraft.core;

import java.util.Locale;

/**
 * Stand-in for Minecraft's Direction (Minecraft is not served here): the horizontal directions,
 * in the order a yaw of 0, 90, 180 and 270 degrees faces.
 */
public enum Direction {
    SOUTH, WEST, NORTH, EAST;

    /** The direction nearest to the yaw, in degrees. */
    public static Direction fromYRot(double yaw) {
        return values()[Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4)];
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
