/*
 * Checks DebugLineParser.categorizeLines, which sorts F3 lines into one list per DebugCategory by
 * their prefixes. Input order is kept within each list. Lines with no known prefix and no open
 * target context go to MODS.
 */
package io.github.welneza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DebugLineParserTest {

    @Test
    void eachCategoryTakesItsPrefixes() {
        // One line for each known prefix. "NVIDIA GeForce RTX 3070" has no "label:" form, yet it
        // still lands in SYSTEM.
        Map<DebugCategory, List<String>> sorted = DebugLineParser.categorizeLines(List.of(
                "F3 + B = Show hitboxes", "XYZ: 1 / 2 / 3", "Facing: north", "Biome: minecraft:plains", "Day: 4",
                "FPS: 60 fps", "Targeted Entity: minecraft:cow", "Java: 25 64bit", "NVIDIA GeForce RTX 3070"));

        assertEquals(List.of("F3 + B = Show hitboxes"), sorted.get(DebugCategory.HELP));
        assertEquals(List.of("XYZ: 1 / 2 / 3", "Facing: north"), sorted.get(DebugCategory.POSITION));
        assertEquals(List.of("Biome: minecraft:plains", "Day: 4"), sorted.get(DebugCategory.WORLD));
        assertEquals(List.of("FPS: 60 fps"), sorted.get(DebugCategory.PERFORMANCE));
        assertEquals(List.of("Targeted Entity: minecraft:cow"), sorted.get(DebugCategory.TARGET));
        assertEquals(List.of("Java: 25 64bit", "NVIDIA GeForce RTX 3070"), sorted.get(DebugCategory.SYSTEM));
        // The map holds a list for every category, empty when no line matched.
        assertEquals(List.of(), sorted.get(DebugCategory.MODS));
    }

    @Test
    void targetContextCarriesToFollowingPropertyLinesOnly() {
        // The block id, the bracketed state, the "lit: false" property and the "#" tag after
        // "Targeted Block:" stay in TARGET. "Biome:" opens WORLD and ends that context, so the
        // later "[lit=true]" and "#minecraft:logs" fall to MODS.
        Map<DebugCategory, List<String>> sorted = DebugLineParser.categorizeLines(List.of(
                "Targeted Block: 1, 2, 3", "minecraft:stone", "[lit=false]", "lit: false", "#minecraft:base_stone",
                "Biome: minecraft:plains", "[lit=true]", "#minecraft:logs"));

        assertEquals(List.of("Targeted Block: 1, 2, 3", "minecraft:stone", "[lit=false]", "lit: false",
                "#minecraft:base_stone"), sorted.get(DebugCategory.TARGET));
        assertEquals(List.of("[lit=true]", "#minecraft:logs"), sorted.get(DebugCategory.MODS));
    }

    @Test
    void unknownLinesFallToModsAndBlankOrNullLinesAreDropped() {
        // Lines are trimmed before matching. The empty, whitespace-only and null entries are
        // dropped.
        Map<DebugCategory, List<String>> sorted = DebugLineParser.categorizeLines(Arrays.asList(
                "  waystones: 3 nearby  ", "", "   ", null, "Sodium Renderer"));

        assertEquals(List.of("waystones: 3 nearby", "Sodium Renderer"), sorted.get(DebugCategory.MODS));
        // A total of 2 across all lists proves that the three blank or null entries went nowhere.
        assertEquals(2, sorted.values().stream().mapToInt(List::size).sum());
        // A null input still gives a map with every category.
        assertEquals(DebugCategory.values().length, DebugLineParser.categorizeLines(null).size());
    }
}
