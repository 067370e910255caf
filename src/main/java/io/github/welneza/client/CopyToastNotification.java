/*
 * Holds a single toast in static state. show sets the text, the outcome and the start time.
 * render, called each frame from CleanDebugRenderer, draws the toast centered near the top with a
 * fade in and a fade out until DURATION_MS has passed, then clears active. A new show replaces any
 * toast still visible and restarts its timer.
 */
package io.github.welneza.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * 实现顶部的动画通知。
 */
public class CopyToastNotification {

    private static final long DURATION_MS = 3200;
    private static final long FADE_MS = 400;

    private static boolean active = false;
    private static boolean success = true;
    private static String messageTitle = "";
    private static String messageDesc = "";
    private static long startTime = 0;

    public static void show(boolean wasSuccessful, int lineCount) {
        active = true;
        success = wasSuccessful;
        startTime = System.currentTimeMillis();

        if (wasSuccessful) {
            messageTitle = "\u2714 Debug Report Copied!";
            messageDesc = "Ready to paste into bug tickets (" + lineCount + " lines)";
        } else {
            messageTitle = "\u2716 Copy Failed";
            messageDesc = "Could not access system clipboard";
        }
    }

    public static void render(GuiGraphicsExtractor extractor, Font font, int screenWidth, int screenHeight) {
        if (!active) return;

        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        // Timing is wall-clock, so a toast expires after 3200 ms even if render was not called in
        // the meantime.
        if (elapsed > DURATION_MS) {
            active = false;
            return;
        }

        // 计算渐显渐隐透明度 (0.0 -> 1.0)
        float alpha = 1.0f;
        // Alpha ramps over the first and last 400 ms. At 200 ms it is 200 / 400 = 0.5, and at 3000
        // ms it is (3200 - 3000) / 400 = 0.5.
        if (elapsed < FADE_MS) {
            alpha = (float) elapsed / FADE_MS; // 淡入
        } else if (elapsed > DURATION_MS - FADE_MS) {
            alpha = (float) (DURATION_MS - elapsed) / FADE_MS; // 淡出
        }
        alpha = Math.clamp(alpha, 0.0f, 1.0f);
        int alphaInt = (int) (alpha * 255);
        // At exactly 0 ms elapsed the alpha is 0, so that frame draws nothing.
        if (alphaInt <= 0) return;

        // 底板面积计算
        int titleWidth = font.width(messageTitle);
        int descWidth = font.width(messageDesc);
        int contentWidth = Math.max(titleWidth, descWidth);
        // Adds 14 pixels of padding on each side of the wider text line. With a 400-wide screen
        // and 150-pixel text, the box is 178 wide and starts at x = 111.
        int boxWidth = contentWidth + 28;
        int boxHeight = 28;

        int x = (screenWidth - boxWidth) / 2;
        int y = 14;

        // 底色与边框主色
        int bgColor = (alphaInt * 220 / 255) << 24 | 0x12151D;
        // Unlike the background, whose alpha is scaled to at most 220 of 255, the border and text
        // colors take the full fade alpha. The border color is picked by whether the copy
        // succeeded.
        int borderColor = success ? (alphaInt << 24) | 0x2ECC71 : (alphaInt << 24) | 0xE74C3C;
        int titleColor = (alphaInt << 24) | 0xFFFFFF;
        int descColor = (alphaInt << 24) | 0xBDC3C7;

        // 绘制
        extractor.fill(x, y, x + boxWidth, y + boxHeight, bgColor);
        extractor.fill(x, y, x + boxWidth, y + 2, borderColor); // 上边缘彩色描边
        extractor.fill(x, y + boxHeight - 1, x + boxWidth, y + boxHeight, (alphaInt * 80 / 255) << 24 | 0xFFFFFF);

        // 文本输出
        int textX = x + 14;
        extractor.text(font, messageTitle, textX, y + 5, titleColor, true);
        extractor.text(font, messageDesc, textX, y + 16, descColor, true);
    }
}
