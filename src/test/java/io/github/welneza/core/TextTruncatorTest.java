/*
 * Checks TextTruncator: truncate keeps the longest prefix that, followed by "...", fits the width
 * measured by the given function, and parse splits a line into a label and a value.
 */
package io.github.welneza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class TextTruncatorTest {

    @Test
    void truncatesToTheLongestPrefixThatFitsWithTheEllipsis() {
        // Exactly 6 fits in 6, so no ellipsis is added.
        assertEquals("abcdef", TextTruncator.truncate("abcdef", 6, String::length));
        // 8 is more than 6, so 3 characters plus "..." make 6.
        assertEquals("abc...", TextTruncator.truncate("abcdefgh", 6, String::length));
        // A width of 3 leaves room for the ellipsis alone.
        assertEquals("...", TextTruncator.truncate("abcdefgh", 3, String::length));
        // A width of 0 returns the text unchanged instead of cutting it all.
        assertEquals("abcdefgh", TextTruncator.truncate("abcdefgh", 0, String::length));
        assertEquals("", TextTruncator.truncate(null, 6, String::length));
    }

    @Test
    void parseSplitsAtTheFirstColonAndSpaceOnly() {
        // The outer spaces are trimmed, and the line is split at the first ": ".
        TextTruncator.FormattedLine labelled = TextTruncator.parse(" XYZ: 1 / 2 / 3 ");
        assertEquals("XYZ", labelled.getLabel());
        assertEquals("1 / 2 / 3", labelled.getValue());

        TextTruncator.FormattedLine nested = TextTruncator.parse("A: b: c");
        assertEquals("A", nested.getLabel());
        assertEquals("b: c", nested.getValue());

        // "12:30" has no space after its colon. The bracketed and "#" lines contain ": " but stay
        // whole, with the full text as the label.
        for (String whole : new String[] {"12:30", "[waterlogged: false]", "#minecraft: logs"}) {
            TextTruncator.FormattedLine line = TextTruncator.parse(whole);
            assertFalse(line.hasSeparateLabel(), whole);
            assertEquals(whole, line.getLabel());
        }
    }
}
