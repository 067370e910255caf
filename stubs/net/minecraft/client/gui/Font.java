package net.minecraft.client.gui;

/**
 * Stand-in for Minecraft's Font (Minecraft is not served here): measures text as the game's
 * default font roughly does, 6 pixels a glyph with the narrow ones narrower and wide symbols
 * wider. It draws nothing.
 */
public class Font {

    public int width(String text) {
        return text.codePoints().map(Font::advance).sum();
    }

    private static int advance(int codePoint) {
        if ("!',.:;i|".indexOf(codePoint) >= 0) return 2;
        if ("`l".indexOf(codePoint) >= 0) return 3;
        if (" It[]".indexOf(codePoint) >= 0) return 4;
        return codePoint > 0xFF ? 9 : 6;
    }
}
