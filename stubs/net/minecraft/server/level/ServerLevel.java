package net.minecraft.server.level;

/**
 * Stand-in for Minecraft's server world (Minecraft is not served here): only its seed.
 */
public class ServerLevel {
    private final long seed;

    public ServerLevel(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }
}
