package io.github.welneza.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

/**
 * Calcula el layout de las tarjetas (Cards) a partir de líneas categorizadas.
 *
 * <p>
 * No depende de Minecraft excepto a través de la función de ancho de texto
 * que se pasa por parámetro (permite pruebas sin MC).
 * </p>
 */
public class LayoutEngine {

    public enum LayoutMode {
        SPLIT, LEFT, RIGHT
    }

    /**
     * Position and size are in pixels with x, y at the top-left; lines are already truncated
     * unless truncateLongLines is off, so each entry is one drawn line.
     */
    public static class CardLayout {
        public final DebugCategory category;
        public final int x, y;
        public final int width, height;
        public final List<String> lines;

        public CardLayout(DebugCategory category, int x, int y, int width, int height, List<String> lines) {
            this.category = category;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.lines = lines;
        }
    }

    /**
     * Calcula el layout para las categorías dadas.
     */
    public static List<CardLayout> computeLayout(
            Map<DebugCategory, List<String>> categorizedLines,
            int screenWidth, int screenHeight, LayoutMode mode, float scale,
            ToIntFunction<String> widthCalculator, Set<DebugCategory> enabledCategories,
            int padding, int maxColumnWidth, boolean truncateLongLines) {

        List<CardLayout> layouts = new ArrayList<>();
        if (categorizedLines == null || categorizedLines.isEmpty()) {
            return layouts;
        }

        int headerHeight = 12;
        int lineSpacing = 10;
        int cardMargin = 4;
        int screenMargin = 4;

        // In SPLIT the width is divided by 2.1 rather than 2 so the two columns leave a gap, never
        // below 120. Example: width 800 gives (800 - 8) / 2.1 = 377.
        int maxAllowedWidth = Math.max(120, (int) ((screenWidth - (screenMargin * 2))
                / (mode == LayoutMode.SPLIT ? 2.1f : 1.0f)));
        int minColumnWidth = 140;

        // Target is 38% of the screen, at least 140, but the cap wins over that minimum. Example:
        // width 800 gives min(377, max(140, 304)) = 304.
        int columnWidth = Math.min(maxAllowedWidth, Math.max(minColumnWidth, (int) (screenWidth * 0.38f)));

        // Fallback for extremely narrow screens
        if (mode == LayoutMode.SPLIT && screenWidth < 400) {
            // Switching mode here also puts every category in the left stack below, at nearly full
            // width, e.g. 390 - 8 = 382, before the maxColumnWidth cap below.
            mode = LayoutMode.LEFT;
            columnWidth = screenWidth - (screenMargin * 2);
        }
        columnWidth = Math.min(columnWidth, maxColumnWidth);
        // A width of 0 makes TextTruncator keep every line whole.
        int lineWidth = truncateLongLines ? columnWidth - (padding * 2) : 0;

        List<DebugCategory> leftCategories = new ArrayList<>();
        List<DebugCategory> rightCategories = new ArrayList<>();

        // In SPLIT only the listed categories are placed; any other category is not laid out even
        // when enabled.
        if (mode == LayoutMode.SPLIT) {
            leftCategories.add(DebugCategory.POSITION);
            leftCategories.add(DebugCategory.WORLD);
            leftCategories.add(DebugCategory.PERFORMANCE);

            rightCategories.add(DebugCategory.TARGET);
            rightCategories.add(DebugCategory.SYSTEM);
            rightCategories.add(DebugCategory.MODS);
            rightCategories.add(DebugCategory.HELP);
        } else if (mode == LayoutMode.RIGHT) {
            rightCategories.addAll(Arrays.asList(DebugCategory.values()));
        } else {
            leftCategories.addAll(Arrays.asList(DebugCategory.values()));
        }

        // ========================================================
        // PASS 1: LEFT STACK
        // ========================================================
        int currentYLeft = screenMargin;
        for (DebugCategory cat : leftCategories) {
            // enabledCategories must not be null once there are lines to lay out.
            if (!enabledCategories.contains(cat))
                continue;

            List<String> rawLines = categorizedLines.get(cat);
            if (rawLines == null || rawLines.isEmpty())
                continue;

            List<String> formattedLines = formatLines(rawLines, lineWidth, widthCalculator);
            // Height follows the line count, e.g. 3 lines with padding 4 give 12 + 3 * 10 + 2 * 4 = 50.
            int cardHeight = headerHeight + (formattedLines.size() * lineSpacing) + (padding * 2);

            layouts.add(new CardLayout(cat, screenMargin, currentYLeft, columnWidth, cardHeight, formattedLines));
            currentYLeft += cardHeight + cardMargin;
        }

        // ========================================================
        // PASS 2: RIGHT STACK
        // ========================================================
        int currentYRight = screenMargin;
        // Right column sits flush with the right margin, e.g. 800 - 304 - 4 = 492.
        int rightX = screenWidth - columnWidth - screenMargin;
        for (DebugCategory cat : rightCategories) {
            if (!enabledCategories.contains(cat))
                continue;

            List<String> rawLines = categorizedLines.get(cat);
            if (rawLines == null || rawLines.isEmpty())
                continue;

            List<String> formattedLines = formatLines(rawLines, lineWidth, widthCalculator);
            int cardHeight = headerHeight + (formattedLines.size() * lineSpacing) + (padding * 2);

            layouts.add(new CardLayout(cat, rightX, currentYRight, columnWidth, cardHeight, formattedLines));
            currentYRight += cardHeight + cardMargin;
        }

        return layouts;
    }

    /**
     * One output per input line, in order, so the card height matches the raw line count; null
     * entries become empty strings.
     */
    private static List<String> formatLines(List<String> rawLines, int maxWidth, ToIntFunction<String> widthCalc) {
        List<String> result = new ArrayList<>(rawLines.size());

        for (String raw : rawLines) {
            // ensure no element exceeds inner box width, unless maxWidth is 0 (no limit)
            String truncated = TextTruncator.truncate(raw, maxWidth, widthCalc);
            result.add(truncated);
        }

        return result;
    }
}
