/*
 * Defines the seven buckets that DebugLineParser sorts debug lines into and that the config
 * toggles per section. Each constant carries a translation key, a fallback title, a badge glyph,
 * an accent colour and a priority, all exposed through plain getters.
 */
package io.github.welneza.core;

/**
 * Categories to classify and cluster debug lines.
 */
public enum DebugCategory {
    POSITION("welneza.category.position", "Position", "📍", 0xFF4A90E2, 10),
    WORLD("welneza.category.world", "World", "🌍", 0xFF50E3C2, 20),
    PERFORMANCE("welneza.category.performance", "Performance", "⚡", 0xFF7ED321, 30),
    TARGET("welneza.category.target", "Target", "🎯", 0xFFF5A623, 40),
    SYSTEM("welneza.category.system", "System", "💻", 0xFFBD10E0, 50),
    MODS("welneza.category.mods", "Mods", "🧩", 0xFFFF6B6B, 60),
    /**
     * The fallback title is "Shortcuts" rather than a word matching the constant name.
     */
    HELP("welneza.category.help", "Shortcuts", "⌨", 0xFF9B9B9B, 70);

    private final String translationKey;
    private final String defaultTitle;
    private final String badge;
    private final int accentColor;
    /**
     * Priorities rise in steps of ten in declaration order, from 10 to 70, so ordering by priority
     * gives the same order as ordinal.
     */
    private final int priority;

    DebugCategory(String translationKey, String defaultTitle, String badge, int accentColor, int priority) {
        this.translationKey = translationKey;
        this.defaultTitle = defaultTitle;
        this.badge = badge;
        this.accentColor = accentColor;
        this.priority = priority;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getBadge() {
        return badge;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getPriority() {
        return priority;
    }
}
