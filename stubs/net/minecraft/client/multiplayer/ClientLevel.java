package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

/**
 * Stand-in for Minecraft's client world (Minecraft is not served here): its dimension, one biome
 * everywhere, and its clock.
 */
public class ClientLevel {
    private final ResourceKey dimension;
    private final Holder biome;
    private final long clockTime;

    public ClientLevel(ResourceKey dimension, Holder biome, long clockTime) {
        this.dimension = dimension;
        this.biome = biome;
        this.clockTime = clockTime;
    }

    public ResourceKey dimension() {
        return dimension;
    }

    public Holder getBiome(BlockPos pos) {
        return biome;
    }

    public long getDefaultClockTime() {
        return clockTime;
    }
}
