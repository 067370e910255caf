package io.github.welneza.core;

import java.util.function.ToIntFunction;

/**
 * Ellipsis truncation utility.
 *
 * <p>
 * Given a max pixel width and a width calculator function, this class
 * returns a truncated string with {@code "..."} appended when the input
 * text is wider than the allowed area. A binary search is used to find the
 * largest prefix that fits.
 * </p>
 *
 * <p>
 * The {@code widthCalculator} is a {@link ToIntFunction} supplied by the
 * caller to measure text width (for example using Minecraft's font renderer).
 * </p>
 */
public final class TextTruncator {

    private TextTruncator() {
    }

    /**
     * Truncate a text line to fit within maxWidth (pixels).
     *
     * @param text            original line text (nullable)
     * @param maxWidth        maximum width in pixels
     * @param widthCalculator function which returns width for given text
     * @return truncated text or the original text if it fits
     */
    public static String truncate(String text, int maxWidth, ToIntFunction<String> widthCalculator) {
        // Null and empty input both yield an empty string, never null.
        if (text == null || text.isEmpty()) {
            return "";
        }

        // A non-positive width means no limit, not zero room.
        if (maxWidth <= 0) {
            return text;
        }

        int currentWidth = widthCalculator.applyAsInt(text);
        if (currentWidth <= maxWidth) {
            return text;
        }

        final String ellipsis = "...";
        int ellipsisWidth = widthCalculator.applyAsInt(ellipsis);

        // Returned even when wider than maxWidth, so the result is never empty here.
        if (ellipsisWidth >= maxWidth) {
            // Not even room for ellipsis (narrow width)
            return ellipsis;
        }

        // Binary search for max prefix length that fits with ellipsis appended
        int lo = 0;
        // The search assumes width never shrinks as the prefix grows. best starts at 0, so the
        // worst case is the bare ellipsis, which fits because ellipsisWidth < maxWidth.
        int hi = text.length();
        int best = 0;

        while (lo <= hi) {
            // Unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            String candidate = text.substring(0, mid) + ellipsis;
            int w = widthCalculator.applyAsInt(candidate);

            if (w <= maxWidth) {
                best = mid;
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }

        return text.substring(0, best) + ellipsis;
    }

    /**
     * Represents a line of debug information split into a label and a value.
     */
    public static class FormattedLine {
        private final String label;
        private final String value;
        private final boolean isHeader;

        public FormattedLine(String label, String value, boolean isHeader) {
            this.label = label;
            this.value = value;
            this.isHeader = isHeader;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isHeader() {
            return isHeader;
        }

        /**
         * Lines parsed without ": " have an empty value, so toString gives back just the label.
         */
        public boolean hasSeparateLabel() {
            return value != null && !value.isEmpty();
        }

        @Override
        public String toString() {
            if (hasSeparateLabel()) {
                return label + ": " + value;
            }
            return label;
        }
    }

    /**
     * Parses a raw debug line into a FormattedLine with label and value components.
     * <p>
     * Handles various patterns:
     * <ul>
     * <li>"Label: value" → FormattedLine("Label", "value", false)</li>
     * <li>"Single word" → FormattedLine("Single word", "", false)</li>
     * <li>"[Status] bold text" → FormattedLine("[Status] bold text", "",
     * false)</li>
     * <li>"# comment" → FormattedLine("# comment", "", false)</li>
     * </ul>
     * </p>
     *
     * @param line the raw line to parse
     * @return a FormattedLine instance with parsed components
     */
    public static FormattedLine parse(String line) {
        if (line == null) {
            return new FormattedLine("", "", false);
        }

        String trimmed = line.trim();
        if (trimmed.isEmpty()) {
            return new FormattedLine("", "", false);
        }

        // Lines starting with # or [ are kept whole
        if (trimmed.startsWith("#") || trimmed.startsWith("[")) {
            return new FormattedLine(trimmed, "", false);
        }

        // Pattern: "Label: value"
        int colonIndex = trimmed.indexOf(": ");
        // Only the first ": " splits and one at index 0 is ignored: "A: b: c" gives label "A",
        // value "b: c"; "12:30" has no space and stays whole.
        if (colonIndex > 0) {
            String label = trimmed.substring(0, colonIndex).trim();
            String value = trimmed.substring(colonIndex + 2).trim();
            return new FormattedLine(label, value, false);
        }

        // Default: treat as full text with no label separation
        return new FormattedLine(trimmed, "", false);
    }
}
