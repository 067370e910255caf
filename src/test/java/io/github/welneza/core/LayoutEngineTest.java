/*
 * Checks LayoutEngine.computeLayout, which turns categorized lines into card rectangles. The tests
 * cover which column each card goes in for each LayoutMode, card widths, stacked y positions,
 * skipped categories and truncation of long lines. Text width is measured with String::length, so
 * one character counts as one pixel, and widths and truncated lengths become exact character
 * counts.
 */
package io.github.welneza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LayoutEngineTest {
    /**
     * Every category enabled.
     */
    private static final Set<DebugCategory> ALL = EnumSet.allOf(DebugCategory.class);

    /** One line in every category, and three in POSITION. */
    private static Map<DebugCategory, List<String>> lines() {
        // "Block:" and "Chunk:" join "XYZ:" in POSITION, which gives the three-line card whose
        // height the tests check.
        return DebugLineParser.categorizeLines(List.of(
                "XYZ: 1 / 2 / 3", "Block: 1 2 3", "Chunk: 0 0 0", "Biome: plains", "FPS: 60", "Targeted Entity: cow",
                "Java: 25", "waystones: 3", "F3 + Q = help"));
    }

    /** With padding 4, no column cap below the screen's and truncation on. */
    private static List<LayoutEngine.CardLayout> layout(Map<DebugCategory, List<String>> lines, int width,
                                                        LayoutEngine.LayoutMode mode, Set<DebugCategory> enabled) {
        // A height of 600, a scale of 1.0 and a column cap of 800, which is never below the screen
        // widths used here.
        return LayoutEngine.computeLayout(lines, width, 600, mode, 1.0f, String::length, enabled, 4, 800, true);
    }

    @Test
    void splitPutsPositionWorldPerformanceLeftAndTheRestRight() {
        List<LayoutEngine.CardLayout> cards = layout(lines(), 800, LayoutEngine.LayoutMode.SPLIT, ALL);

        // Cards come out in the category enum order, whichever column they go in.
        assertEquals(List.of(DebugCategory.values()), cards.stream().map(c -> c.category).toList());
        for (LayoutEngine.CardLayout card : cards) {
            // The first three categories go left at x 4, the padding. The rest go right at 492 =
            // 800 − 304 − 4, so the right column ends one padding from the screen edge.
            boolean left = card.category.ordinal() <= DebugCategory.PERFORMANCE.ordinal();
            assertEquals(left ? 4 : 492, card.x, card.category.name());
            assertEquals(304, card.width);
        }
        // 12 header + 3 lines * 10 + 2 * 4 padding, then the next card 4 below.
        assertEquals(50, cards.get(0).height);
        assertEquals(4 + 50 + 4, cards.get(1).y);
        // Index 3 is the first card of the right column, so its stack restarts at the top padding.
        assertEquals(4, cards.get(3).y);
    }

    @Test
    void narrowScreenFallsBackToOneLeftColumn() {
        // At 390 wide two columns do not fit, so every card goes left at x 4 and is 382 = 390 − 2
        // × 4 wide.
        List<LayoutEngine.CardLayout> cards = layout(lines(), 390, LayoutEngine.LayoutMode.SPLIT, ALL);

        assertEquals(DebugCategory.values().length, cards.size());
        cards.forEach(card -> assertEquals(4, card.x));
        cards.forEach(card -> assertEquals(382, card.width));
    }

    @Test
    void leftAndRightStackEveryCategoryOnOneSide() {
        layout(lines(), 800, LayoutEngine.LayoutMode.LEFT, ALL).forEach(card -> assertEquals(4, card.x));
        List<LayoutEngine.CardLayout> right = layout(lines(), 800, LayoutEngine.LayoutMode.RIGHT, ALL);
        assertEquals(DebugCategory.values().length, right.size());
        // RIGHT uses the same x as the right column of SPLIT.
        right.forEach(card -> assertEquals(800 - 304 - 4, card.x));
    }

    @Test
    void disabledAndEmptyCategoriesAreSkipped() {
        Map<DebugCategory, List<String>> lines = lines();
        // WORLD is emptied and TARGET is disabled; both must be skipped.
        lines.get(DebugCategory.WORLD).clear();
        List<LayoutEngine.CardLayout> cards = layout(lines, 800, LayoutEngine.LayoutMode.SPLIT,
                EnumSet.complementOf(EnumSet.of(DebugCategory.TARGET)));

        assertEquals(List.of(DebugCategory.POSITION, DebugCategory.PERFORMANCE, DebugCategory.SYSTEM,
                DebugCategory.MODS, DebugCategory.HELP), cards.stream().map(c -> c.category).toList());
        // PERFORMANCE sits right under POSITION, so the skipped WORLD card leaves no gap.
        assertEquals(4 + 50 + 4, cards.get(1).y);
    }

    @Test
    void maxColumnWidthCapsBothColumns() {
        // A cap of 200 narrows both columns from 304 to 200.
        List<LayoutEngine.CardLayout> cards = LayoutEngine.computeLayout(lines(), 800, 600, LayoutEngine.LayoutMode.SPLIT,
                1.0f, String::length, ALL, 4, 200, true);

        cards.forEach(card -> assertEquals(200, card.width));
        // The right column moves to 800 − 200 − 4 = 596, so it still ends one padding from the
        // edge.
        assertEquals(800 - 200 - 4, cards.get(3).x);
    }

    @Test
    void longLinesFitInsideThePaddingOrStayWholeWhenTruncationIsOff() {
        Map<DebugCategory, List<String>> lines = lines();
        // A 400-character line in MODS, wider than any card.
        lines.get(DebugCategory.MODS).set(0, "x".repeat(400));

        // Index 5 is the MODS card in category order.
        LayoutEngine.CardLayout mods = layout(lines, 800, LayoutEngine.LayoutMode.SPLIT, ALL).get(5);
        // 304 wide minus 4 padding on each side leaves 296. 293 x's plus the 3-wide "..." fill it
        // exactly.
        assertEquals("x".repeat(304 - 8 - 3) + "...", mods.lines.get(0));

        List<LayoutEngine.CardLayout> padded = LayoutEngine.computeLayout(lines, 800, 600, LayoutEngine.LayoutMode.SPLIT,
                1.0f, String::length, ALL, 12, 800, true);
        // Padding 12 gives a POSITION card 12 + 30 + 24 = 66 high; the 12 header stays fixed.
        assertEquals(12 + 3 * 10 + 2 * 12, padded.get(0).height);
        // The card keeps its width of 304, so 304 − 24 − 3 = 277 x's remain before the ellipsis.
        assertEquals("x".repeat(304 - 24 - 3) + "...", padded.get(5).lines.get(0));

        LayoutEngine.CardLayout whole = LayoutEngine.computeLayout(lines, 800, 600, LayoutEngine.LayoutMode.SPLIT,
                1.0f, String::length, ALL, 4, 800, false).get(5);
        // With truncation off, the line keeps all 400 characters even though it overflows the
        // card.
        assertEquals("x".repeat(400), whole.lines.get(0));
    }
}
