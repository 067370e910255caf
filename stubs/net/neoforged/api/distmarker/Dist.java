package net.neoforged.api.distmarker;

/**
 * Stand-in for NeoForge's Dist (NeoForge is not served here): the side a class runs on.
 */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
