package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's in-game GUI (Minecraft is not served here): only the HUD's overlay
 * message, kept for the host to show.
 */
public class Gui {
    public final Hud hud = new Hud();

    public static class Hud {
        private Component overlayMessage;

        public void setOverlayMessage(Component message, boolean animateColor) {
            overlayMessage = message;
        }

        public Component getOverlayMessage() {
            return overlayMessage;
        }
    }
}
