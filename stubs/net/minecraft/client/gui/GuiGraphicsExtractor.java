package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's GuiGraphicsExtractor (Minecraft is not served here): nothing is
 * rendered; every fill and text is recorded in GUI pixels with the pose applied, so a run can
 * print what was drawn.
 */
public class GuiGraphicsExtractor {
    private final int guiWidth;
    private final int guiHeight;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Drawn> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record(null, x1, y1, x2, y2, color, false);
    }

    /** The text's box runs from its position to its measured width and the 9-pixel line height. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record(text, x, y, x + font.width(text), y + 9, color, shadow);
    }

    private void record(String text, int x1, int y1, int x2, int y2, int color, boolean shadow) {
        Vector2f from = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f to = pose.transformPosition(x2, y2, new Vector2f());
        drawn.add(new Drawn(text, from.x, from.y, to.x, to.y, color, shadow));
    }

    /** One draw: a fill when text is null. */
    public record Drawn(String text, float x1, float y1, float x2, float y2, int color, boolean shadow) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s %.1f,%.1f -> %.1f,%.1f #%08X%s", text == null ? "fill" : "text",
                    x1, y1, x2, y2, color, text == null ? "" : (shadow ? " shadow " : " ") + text);
        }
    }
}
