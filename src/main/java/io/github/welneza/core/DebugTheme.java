/*
 * Holds four preset colour palettes for the debug HUD. Each constant supplies a translation key, a
 * display name, seven int colours in constructor order and a drop-shadow flag, all read through
 * getters. fromName maps a theme name, as stored in config, to a constant and falls back to DARK.
 */
package io.github.welneza.core;

import java.util.Locale;

public enum DebugTheme {
    /**
     * The arguments follow the constructor order: panelBackground, cardBackground, cardBorder,
     * headerText, primaryText, secondaryText, accent, dropShadow. The labels written beside DARK
     * therefore apply position by position to LIGHT and HIGH_CONTRAST as well.
     */
    DARK(
        "welneza.theme.dark", "Dark",
        0xCC101216, // panelBg
        0xAA181C24, // cardBg
        0x334A90E2, // cardBorder
        0xFFFFFFFF, // headerText
        0xFFECEFF4, // primaryText
        0xFF8892B0, // secondaryText
        0xFF50E3C2, // accent
        true
    ),
    /**
     * LIGHT is the only theme with dropShadow false.
     */
    LIGHT(
        "welneza.theme.light", "Light",
        0xD8E8EDF2,
        0xCCE0E6ED,
        0x442C3E50,
        0xFF1E232A,
        0xFF2E3440,
        0xFF4C566A,
        0xFF1A73E8,
        false
    ),
    HIGH_CONTRAST(
        "welneza.theme.high_contrast", "High Contrast",
        0xF5000000,
        0xFA000000,
        0xFFFFFF00,
        0xFFFFFF00,
        0xFFFFFFFF,
        0xFF00FFFF,
        0xFFFF007F,
        true
    ),
    MINIMAL(
        "welneza.theme.minimal", "Minimal",
        0x00000000, // panel is transparent
        0x33000000, // soft card background
        0x00000000, // no border
        0xFF50E3C2, // header is accent
        0xFFFFFFFF,
        0xFFAAAAAA,
        0xFF50E3C2,
        true
    );

    private final String translationKey;
    private final String displayName;
    private final int panelBackground;
    private final int cardBackground;
    private final int cardBorder;
    private final int headerText;
    private final int primaryText;
    private final int secondaryText;
    private final int accent;
    private final boolean dropShadow;

    DebugTheme(String translationKey, String displayName, int panelBackground, int cardBackground, int cardBorder, int headerText, int primaryText, int secondaryText, int accent, boolean dropShadow) {
        this.translationKey = translationKey;
        this.displayName = displayName;
        this.panelBackground = panelBackground;
        this.cardBackground = cardBackground;
        this.cardBorder = cardBorder;
        this.headerText = headerText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.accent = accent;
        this.dropShadow = dropShadow;
    }

    public String getTranslationKey() { return translationKey; }
    public String getDisplayName() { return displayName; }
    public int getPanelBackground() { return panelBackground; }
    public int getCardBackground() { return cardBackground; }
    public int getCardBorder() { return cardBorder; }
    public int getHeaderText() { return headerText; }
    public int getPrimaryText() { return primaryText; }
    public int getSecondaryText() { return secondaryText; }
    public int getAccent() { return accent; }
    public boolean hasDropShadow() { return dropShadow; }

    /**
     * The name is upper-cased with Locale.ROOT, so "high_contrast" resolves to HIGH_CONTRAST
     * whatever the default locale is. A null name or an unmatched name returns DARK; the display
     * name "High Contrast" contains a space, so it does not match and also yields DARK.
     */
    public static DebugTheme fromName(String name) {
        if (name == null) return DARK;
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return DARK;
        }
    }
}
