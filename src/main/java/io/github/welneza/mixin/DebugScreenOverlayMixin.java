package io.github.welneza.mixin;

import io.github.welneza.client.CleanDebugRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into {@link DebugScreenOverlay} to capture the left and right lines
 * produced by vanilla F3 and delegate rendering to our {@link CleanDebugRenderer}.
 *
 * <p>
 * This intercepts 'extractLines' which is called for the left side (isLeft true)
 * and for the right side (isLeft false). We cache the left lines and cancel the
 * vanilla draw to render the new overlay using the cached data.
 * </p>
 */
@Mixin(DebugScreenOverlay.class)
public abstract class DebugScreenOverlayMixin {

    @Shadow
    @Final
    private Minecraft minecraft;

    /**
     * Left lines held between the left and right calls of one frame; null means no left call since
     * the last render.
     */
    @Unique
    private List<String> welneza$cachedLeft = null;

    /**
     * Runs at HEAD and always cancels, so vanilla draws neither side.
     */
    @Inject(method = "extractLines", at = @At("HEAD"), cancellable = true)
    private void welneza$onExtractLines(GuiGraphicsExtractor extractor, List<String> lines,
                                               boolean isLeft, int xOffset, CallbackInfo ci) {
        // If called for left side, cache the lines and cancel the vanilla extraction
        if (isLeft) {
            // Copy the lines
            welneza$cachedLeft = lines != null ? new ArrayList<>(lines) : Collections.emptyList();
            // Nothing is drawn for the left side; both sides are drawn together on the right call,
            // so a right call with no cached left renders an empty left column.
            ci.cancel();
            return;
        }

        // For right side: we have the right lines; if we have cached left, render both
        List<String> left = welneza$cachedLeft != null ? welneza$cachedLeft : Collections.emptyList();
        List<String> right = lines != null ? lines : Collections.emptyList();

        CleanDebugRenderer.render(extractor, left, right, minecraft);

        // Clear cache for next frame
        welneza$cachedLeft = null;

        // Cancel vanilla default drawing
        ci.cancel();
    }

}
