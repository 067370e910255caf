/*
 * Redraws the debug overlay's left and right text lines as themed cards. The lines are merged,
 * grouped by DebugLineParser and placed by LayoutEngine, and every frame draws the resulting card
 * list with fills, borders, accent bars, headers and label/value text. Grouping and layout run
 * again only when the merged lines or the GUI size change, so the static fields serve as a cache
 * shared across frames. Cards are drawn inside a scaled pose when hudScale is not 1, and the copy
 * toast is drawn after that scaling is undone.
 */
package io.github.welneza.client;

import io.github.welneza.config.CleanDebugConfig;
import io.github.welneza.core.DebugCategory;
import io.github.welneza.core.DebugLineParser;
import io.github.welneza.core.DebugTheme;
import io.github.welneza.core.LayoutEngine;
import io.github.welneza.core.TextTruncator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * 核心渲染器。利用 RenderState Diffing 进行缓存布局维护。
 */
public class CleanDebugRenderer {

    /**
     * Cache key and cached results from the last recompute. All start empty, so the two getters
     * return empty collections until render has run once.
     */
    private static List<String> lastRawLines = Collections.emptyList();
    private static int lastWidth = 0;
    private static int lastHeight = 0;
    private static List<LayoutEngine.CardLayout> cachedLayouts = Collections.emptyList();
    private static Map<DebugCategory, List<String>> cachedCategories = Collections.emptyMap();

    /**
     * Returns without drawing if Minecraft, the extractor or the font is null. The left and right
     * lists must be non-null because their sizes are read.
     */
    public static void render(GuiGraphicsExtractor extractor, List<String> leftLines, List<String> rightLines, Minecraft minecraft) {
        if (minecraft == null || extractor == null) return;
        Font font = minecraft.font;
        if (font == null) return;

        int guiWidth = extractor.guiWidth();
        int guiHeight = extractor.guiHeight();

        // 1. 数据合并以便缓存对比
        List<String> allLines = new ArrayList<>(leftLines.size() + rightLines.size());
        allLines.addAll(leftLines);
        allLines.addAll(rightLines);

        // 2. 检查 RenderState (利用 diffing 仅在发生改变时重算繁琐布局)
        if (!allLines.equals(lastRawLines) || guiWidth != lastWidth || guiHeight != lastHeight) {
            // A copy is stored so that later changes to the caller's lists cannot alter the cache
            // key.
            lastRawLines = new ArrayList<>(allLines);
            lastWidth = guiWidth;
            lastHeight = guiHeight;

            // 重新核心解析与排版计算
            cachedCategories = DebugLineParser.categorizeLines(allLines);
            LayoutEngine.LayoutMode mode = CleanDebugConfig.CLIENT.layoutMode.get();
            float scale = CleanDebugConfig.CLIENT.hudScale.get().floatValue();

            // 获取用户配置的可用模块过滤
            Set<DebugCategory> enabled = CleanDebugConfig.CLIENT.getEnabledCategories();

            // 为应对缩放，按缩放系数反除预计算物理尺寸
            int effectiveWidth = (int) (guiWidth / scale);
            int effectiveHeight = (int) (guiHeight / scale);

            // Layout is computed in unscaled units and scaled when drawn. With a 400x240 GUI and
            // hudScale 2.0, the engine gets 200x120, and the pose scale below maps those
            // coordinates back onto the full 400x240.
            cachedLayouts = LayoutEngine.computeLayout(cachedCategories, effectiveWidth, effectiveHeight, mode, scale, font::width, enabled,
                    CleanDebugConfig.CLIENT.cardPadding.get(), CleanDebugConfig.CLIENT.maxColumnWidth.get(),
                    CleanDebugConfig.CLIENT.truncateLongLines.get());
        }

        // 3. 实施 GUI 矩阵变换 (使得所有文字和框应用放缩)
        DebugTheme theme = CleanDebugConfig.CLIENT.theme.get();
        float scale = CleanDebugConfig.CLIENT.hudScale.get().floatValue();
        int opacityPercent = CleanDebugConfig.CLIENT.backgroundOpacity.get();
        boolean dropShadow = theme.hasDropShadow();
        // A tolerance of 0.001 treats values within rounding of 1.0 as unscaled, which skips the
        // push and pop of the pose matrix.
        boolean scaled = Math.abs(scale - 1.0f) > 0.001f;

        if (scaled) {
            extractor.pose().pushMatrix();
            extractor.pose().scale(scale, scale);
        }

        // 4. 执行渲染缓存层绘制
        int padding = CleanDebugConfig.CLIENT.cardPadding.get();
        
        for (LayoutEngine.CardLayout card : cachedLayouts) {
            int cardX = card.x;
            int cardY = card.y;
            int cardW = card.width;
            int cardH = card.height;
            DebugCategory cat = card.category;

            // 背景颜色计算 (混合了本体主题背景和用户调节的透明度)
            int baseBg = theme.getCardBackground();
            // The theme's own background alpha is scaled by the opacity percentage and recombined
            // with its RGB. For example, a theme alpha of 192 at 50% gives 96, and at 0% the fill
            // is skipped.
            int alpha = (int) (((baseBg >>> 24) & 0xFF) * (opacityPercent / 100.0f));
            int bgColor = (alpha << 24) | (baseBg & 0x00FFFFFF);
            
            if (alpha > 0) {
                extractor.fill(cardX, cardY, cardX + cardW, cardY + cardH, bgColor);
            }
            
            // 绘制边框 (若主题存在)
            int border = theme.getCardBorder();
            // The border is drawn as four 1-pixel strips inside the card bounds, and only when the
            // border color's alpha byte is non-zero.
            if ((border >>> 24) > 0) {
                // Top
                extractor.fill(cardX, cardY, cardX + cardW, cardY + 1, border);
                // Bottom
                extractor.fill(cardX, cardY + cardH - 1, cardX + cardW, cardY + cardH, border);
                // Left
                extractor.fill(cardX, cardY, cardX + 1, cardY + cardH, border);
                // Right
                extractor.fill(cardX + cardW - 1, cardY, cardX + cardW, cardY + cardH, border);
            }

            // 卡片装饰左侧色块
            int accent = cat.getAccentColor();
            int headerY = cardY + padding;
            // The accent bar is 3 pixels wide and 9 high, starting one pixel below the header top.
            // The header text starts 6 pixels in, just right of the bar.
            extractor.fill(cardX + padding, headerY + 1, cardX + padding + 3, headerY + 10, accent);

            // 卡片标题 (仅显示模块标签和对应的默认标题)
            String headerText = cat.getBadge() + " " + cat.getDefaultTitle().toUpperCase(Locale.ROOT);
            extractor.text(font, headerText, cardX + padding + 6, headerY + 1, theme.getHeaderText(), dropShadow);

            // 内容行排版渲染
            int lineY = headerY + 12;
            // Content starts 12 pixels under the header at a fixed 10-pixel step, so three lines
            // sit at header + 12, 22 and 32.
            int lineSpacing = 10;

            for (String line : card.lines) {
                TextTruncator.FormattedLine parsed = TextTruncator.parse(line);
                int textX = cardX + padding + 2;
                
                if (parsed.hasSeparateLabel()) {
                    // The value is drawn 3 pixels past the measured width of the label, including
                    // its colon, so label and value stay apart whatever the label's length.
                    String label = parsed.getLabel() + ":";
                    int labelWidth = font.width(label);
                    
                    // 绘制标签名称 (次要文本色)
                    extractor.text(font, label, textX, lineY, theme.getSecondaryText(), dropShadow);
                    
                    // 绘制值内容 (主文本色)
                    extractor.text(font, parsed.getValue(), textX + labelWidth + 3, lineY, theme.getPrimaryText(), dropShadow);
                } else {
                    // 无独立标签时直接按主文本色输出
                    extractor.text(font, line, textX, lineY, theme.getPrimaryText(), dropShadow);
                }
                lineY += lineSpacing;
            }
        }

        // This pop must match the push above. The toast is drawn after it so it keeps its unscaled
        // screen position.
        if (scaled) {
            extractor.pose().popMatrix();
        }

        // 5. 动画复制通知渲染 (在最顶层且独立于矩阵变换)
        CopyToastNotification.render(extractor, font, guiWidth, guiHeight);
    }

    /**
     * Returns the map from the latest recompute itself, not a copy. KeyInputHandler reads it when
     * building the report.
     */
    public static Map<DebugCategory, List<String>> getLatestCategorized() {
        return cachedCategories;
    }

    public static List<String> getLatestRawLines() {
        return lastRawLines;
    }
}
