package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for Minecraft's KeyboardHandler (Minecraft is not served here): the system clipboard is
 * a file the user can read, and setting it throws when that file cannot be written.
 */
public class KeyboardHandler {
    private final Path clipboard;

    public KeyboardHandler(Path clipboard) {
        this.clipboard = clipboard;
    }

    public void setClipboard(String text) {
        try {
            Files.writeString(clipboard, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The clipboard's text, or "" when it cannot be read. */
    public String getClipboard() {
        try {
            return Files.readString(clipboard);
        } catch (IOException e) {
            return "";
        }
    }
}
