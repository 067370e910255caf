package net.minecraft.world.level;

/**
 * Stand-in for Minecraft's ChunkPos (Minecraft is not served here): a chunk's coordinates, each
 * a block coordinate divided by 16.
 */
public record ChunkPos(int x, int z) {
}
