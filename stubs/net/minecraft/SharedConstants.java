package net.minecraft;

/**
 * Stand-in for Minecraft's SharedConstants (Minecraft is not served here): the version of the
 * stand-in game.
 */
public final class SharedConstants {
    private static final Version CURRENT = new Version("26.1");

    private SharedConstants() {
    }

    public static Version getCurrentVersion() {
        return CURRENT;
    }

    public record Version(String name) {
    }
}
