package io.github.welneza.core;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Heuristic string matching to sort lines into logical categories.
 */
public class DebugLineParser {

    /**
     * Group and classify lines.
     *
     * @param lines Original unformatted strings
     * @return Mapping of categories to categorized strings
     */
    public static Map<DebugCategory, List<String>> categorizeLines(List<String> lines) {
        // Every category always maps to its own list, even for null or empty input, so callers can
        // get() any category without a null check.
        Map<DebugCategory, List<String>> result = new EnumMap<>(DebugCategory.class);
        
        // Initialize categories
        for (DebugCategory cat : DebugCategory.values()) {
            result.put(cat, new ArrayList<>());
        }

        if (lines == null || lines.isEmpty()) {
            return result;
        }

        // Category of the preceding line, used to classify follow-up lines
        DebugCategory currentContextCategory = null;

        // Null and blank lines are dropped, and lines are stored trimmed.
        for (String raw : lines) {
            if (raw == null) continue;
            String trimmed = raw.trim();
            if (trimmed.isEmpty()) continue;

            // The context passed in comes from the previous kept line; it is only updated after
            // this line is classified.
            DebugCategory category = identifyCategory(trimmed, currentContextCategory);
            
            // Heuristic: If it's a header that signals a section, switch the context
            if (category == DebugCategory.TARGET) {
                currentContextCategory = DebugCategory.TARGET;
            } else if (trimmed.startsWith("XYZ:") || trimmed.startsWith("Block:") || trimmed.startsWith("Chunk:")) {
                currentContextCategory = DebugCategory.POSITION;
            } else if (trimmed.startsWith("Java:") || trimmed.startsWith("Mem:") || trimmed.startsWith("CPU:") || trimmed.startsWith("Display:")) {
                currentContextCategory = DebugCategory.SYSTEM;
            } else {
                // Reset context if line doesn't match special tags
                currentContextCategory = null;
            }

            result.get(category).add(trimmed);
        }

        return result;
    }

    /**
     * Categorize a single line.
     *
     * @param line           Line string
     * @param context        Category context
     * @return Categorized value
     */
    public static DebugCategory identifyCategory(String line, DebugCategory context) {
        // Locale.ROOT keeps the lowercase checks independent of the user's default locale.
        String lower = line.toLowerCase(Locale.ROOT);

        // Shortcuts / Help Hints
        if (lower.startsWith("f3 +") || lower.startsWith("f3+") || lower.contains("debug options:") || lower.contains("keybind")) {
            return DebugCategory.HELP;
        }

        // Position tags
        if (line.startsWith("XYZ:") || line.startsWith("Block:") || line.startsWith("Chunk:") || 
            line.startsWith("Facing:") || line.startsWith("Section:") || line.startsWith("SH:") || 
            line.startsWith("CH:") || line.startsWith("Sub-Chunk:") || lower.startsWith("feet:") || lower.startsWith("eye pos:")) {
            return DebugCategory.POSITION;
        }

        // Targets (Look at tags)
        if (lower.startsWith("targeted block:") || lower.startsWith("targeted fluid:") || lower.startsWith("targeted entity:") || lower.startsWith("looking at:") || 
            (lower.startsWith("block:") && context == DebugCategory.TARGET) || lower.startsWith("fluid:") || (lower.startsWith("entity:") && context == DebugCategory.TARGET)) {
            return DebugCategory.TARGET;
        }

        // Target properties (contextual)
        if (context == DebugCategory.TARGET && (line.startsWith("[") || line.startsWith("#") || (line.contains("=") && !line.contains(":")) || line.startsWith("minecraft:") ||
            line.matches("[a-z0-9_]+: .*"))) {
            return DebugCategory.TARGET;
        }

        // World / Environment
        if (line.startsWith("Biome:") || line.startsWith("Client Light:") || line.startsWith("Server Light:") || 
            line.startsWith("Light:") || line.startsWith("Local Difficulty:") || line.startsWith("Day:") || 
            line.startsWith("Dimension:") || line.startsWith("Weather:") || line.startsWith("Sounds:") || 
            line.startsWith("Mood:") || lower.startsWith("sky light:") || lower.startsWith("block light:") || 
            lower.startsWith("time:") || lower.startsWith("heightmap:")) {
            return DebugCategory.WORLD;
        }

        // Performance / Simulation metrics
        if (line.startsWith("FPS:") || line.startsWith("TPS:") || line.startsWith("Server TPS:") || 
            lower.startsWith("allocation rate:") || line.startsWith("alloc:") || line.startsWith("E:") || 
            line.startsWith("P:") || line.startsWith("Client Chunk Cache:") || line.startsWith("ServerChunkCache:") || 
            lower.startsWith("chunks[") || lower.startsWith("gpu:") || lower.startsWith("chunk updates:") || 
            lower.startsWith("chunk render:") || lower.startsWith("particles:") || lower.startsWith("entities:")) {
            return DebugCategory.PERFORMANCE;
        }

        // System / OS Hardware
        if (line.startsWith("Java:") || line.startsWith("Mem:") || line.startsWith("CPU:") || 
            line.startsWith("Display:") || lower.startsWith("os:") || lower.contains("geforce") || 
            lower.contains("radeon") || lower.contains("intel(r)") || lower.contains("apple m") || 
            lower.contains("mesa") || lower.contains("vulkan driver") || lower.contains("opengl") || 
            lower.contains("directx") || lower.startsWith("minecraft 2") || 
            lower.startsWith("minecraft 1") || lower.startsWith("neoforge")) {
            return DebugCategory.SYSTEM;
        }

        // Mods / Custom strings
        // If it wasn't matched and context is TARGET, it's probably target properties
        if (context == DebugCategory.TARGET && line.startsWith("#")) {
            return DebugCategory.TARGET;
        }

        // Anything unmatched falls into MODS, including lines other mods add.
        return DebugCategory.MODS;
    }
}
