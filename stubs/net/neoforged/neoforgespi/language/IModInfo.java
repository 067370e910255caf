package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

/**
 * Stand-in for NeoForge's IModInfo (NeoForge is not served here): what a mod's description says
 * of it.
 */
public interface IModInfo {
    String getModId();

    String getDisplayName();

    ArtifactVersion getVersion();
}
