package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/**
 * Stand-in for Minecraft's Holder (Minecraft is not served here): a registry entry known by its
 * key.
 */
public record Holder(ResourceKey key) {

    public Optional<ResourceKey> unwrapKey() {
        return Optional.ofNullable(key);
    }
}
