package com.mojang.blaze3d.platform;

/**
 * Stand-in for Minecraft's InputConstants (Minecraft is not served here): the input types and the
 * GLFW key code of A.
 */
public final class InputConstants {
    public static final int KEY_A = 65;

    private InputConstants() {
    }

    public enum Type {
        KEYBOARD
    }
}
