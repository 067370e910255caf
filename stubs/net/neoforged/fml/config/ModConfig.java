package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for NeoForge's ModConfig (NeoForge is not served here): a registered spec and the file
 * name that the loader loads it from, under the game's config folder.
 */
public record ModConfig(Type type, ModConfigSpec spec, String fileName) {

    public enum Type {
        CLIENT
    }
}
