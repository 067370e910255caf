package net.minecraft.client.gui.components;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for Minecraft's F3 overlay (Minecraft is not served here). F3 shows or hides it; a
 * frame, while it is shown, extracts the left lines, then the right ones, each as plain text on a
 * grey strip. Handlers that a mixin injects at the head of a method are kept by method name; they
 * run with one CallbackInfo before the method's body, which is skipped when they cancel it.
 */
public class DebugScreenOverlay {
    private final Minecraft minecraft;
    public final Map<String, List<HeadInjection>> headInjections = new HashMap<>();
    private boolean renderDebug;

    public DebugScreenOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean showDebugScreen() {
        return renderDebug;
    }

    /** A press of F3. */
    public void toggleOverlay() {
        renderDebug = !renderDebug;
    }

    public void render(GuiGraphicsExtractor extractor, List<String> leftLines, List<String> rightLines) {
        if (!showDebugScreen()) return;
        extractLines(extractor, leftLines, true, 2);
        extractLines(extractor, rightLines, false, 2);
    }

    /** The lines stack from the top, 9 pixels apart, xOffset from the left or the right edge. */
    private void extractLines(GuiGraphicsExtractor extractor, List<String> lines, boolean isLeft, int xOffset) {
        CallbackInfo ci = new CallbackInfo("extractLines", true);
        for (HeadInjection injection : headInjections.getOrDefault("extractLines", List.of())) {
            injection.run(new Object[] {extractor, lines, isLeft, xOffset}, ci);
        }
        if (ci.isCancelled()) return;

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int width = minecraft.font.width(line);
            int x = isLeft ? xOffset : extractor.guiWidth() - xOffset - width;
            int y = 2 + 9 * i;
            extractor.fill(x - 1, y - 1, x + width + 1, y + 8, 0x90505050);
            extractor.text(minecraft.font, line, x, y, 0xFFE0E0E0, false);
        }
    }

    /** A handler woven in at the head of a method: the method's arguments and its CallbackInfo. */
    public interface HeadInjection {
        void run(Object[] args, CallbackInfo ci);
    }
}
