package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

/**
 * Stand-in for the Minecraft client (Minecraft is not served here): it holds the state that the
 * mod reads, which the example host sets; there is no game loop. The last one made is the
 * instance.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay(this);
    public final KeyboardHandler keyboardHandler;
    public LocalPlayer player;
    public ClientLevel level;
    private final Window window;
    private final IntegratedServer singleplayerServer;
    private final int fps;

    public Minecraft(Window window, KeyboardHandler keyboardHandler, IntegratedServer singleplayerServer, int fps) {
        this.window = window;
        this.keyboardHandler = keyboardHandler;
        this.singleplayerServer = singleplayerServer;
        this.fps = fps;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public int getFps() {
        return fps;
    }

    public Window getWindow() {
        return window;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }
}
