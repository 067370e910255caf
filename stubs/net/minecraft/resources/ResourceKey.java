package net.minecraft.resources;

/**
 * Stand-in for Minecraft's ResourceKey (Minecraft is not served here): the identifier of a
 * registry entry such as a dimension or a biome.
 */
public record ResourceKey(Identifier identifier) {
}
