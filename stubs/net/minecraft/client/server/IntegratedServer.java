package net.minecraft.client.server;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;

/**
 * Stand-in for Minecraft's single-player server (Minecraft is not served here): its worlds by
 * dimension.
 */
public class IntegratedServer {
    private final Map<ResourceKey, ServerLevel> levels;

    public IntegratedServer(Map<ResourceKey, ServerLevel> levels) {
        this.levels = levels;
    }

    public ServerLevel getLevel(ResourceKey dimension) {
        return levels.get(dimension);
    }
}
