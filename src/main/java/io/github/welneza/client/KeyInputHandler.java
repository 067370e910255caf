/*
 * Registers a client key mapping and, on each client tick, turns its presses into a clipboard copy
 * of a text debug report while the debug overlay is shown. The report context is filled first from
 * live game and runtime state: version, loader, mods, player position, level, memory and window.
 * It is then refined from the grouped overlay lines cached by CleanDebugRenderer, so its target,
 * CPU and GPU fields depend on the overlay having been rendered. The outcome is passed to
 * CopyToastNotification.show, whose toast CleanDebugRenderer.render draws.
 */
package io.github.welneza.client;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.welneza.WelneZaMod;
import io.github.welneza.core.DebugCategory;
import io.github.welneza.core.DebugReportGenerator;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.SharedConstants;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforgespi.language.IModInfo;

@EventBusSubscriber(modid = WelneZaMod.MOD_ID, value = Dist.CLIENT)
public class KeyInputHandler {

    /**
     * The category id comes from WelneZaMod.id and is registered together with the mapping in
     * onRegisterKeyMappings.
     */
    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(WelneZaMod.id("keys"));

    /**
     * Bound to A by default. Pressing it while the debug overlay is open copies the debug report.
     */
    public static final KeyMapping COPY_REPORT_KEY = new KeyMapping(
            "key.welneza.copy_report",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_A,
            CATEGORY
    );

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(COPY_REPORT_KEY);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Loops so every press queued since the last tick produces its own copy. A press while the
        // overlay is closed, as when A strafes left, is consumed without copying.
        while (COPY_REPORT_KEY.consumeClick()) {
            if (Minecraft.getInstance().getDebugOverlay().showDebugScreen()) copyReportToClipboard();
        }
    }

    /**
     * Builds the report in two passes. Direct game state is read first, then values parsed from
     * the cached overlay lines overwrite or add to it.
     */
    public static void copyReportToClipboard() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;

        DebugReportGenerator.ReportContext ctx = new DebugReportGenerator.ReportContext();
        ctx.gameVersion = SharedConstants.getCurrentVersion().name();
        ctx.modLoader = "NeoForge";

        // Failures while reading the mod list are swallowed, so the report is still built with
        // those fields left as they were.
        try {
            ModList.get().getModContainerById("neoforge")
                    .ifPresent(container -> ctx.modLoaderVersion = container.getModInfo().getVersion().toString());
        } catch (Exception ignored) {}

        try {
            for (IModInfo mod : ModList.get().getMods()) {
                ctx.modList.add(new DebugReportGenerator.ReportContext.ModInfo(
                        mod.getModId(),
                        mod.getDisplayName(),
                        mod.getVersion().toString()
                ));
            }
        } catch (Exception ignored) {}

        // Player fields are filled only when a player exists. Locale.ROOT keeps a dot as the
        // decimal separator whatever the system locale.
        if (mc.player != null) {
            ctx.coordinates = String.format(Locale.ROOT, "X: %.2f, Y: %.2f, Z: %.2f",
                    mc.player.getX(), mc.player.getY(), mc.player.getZ());
            ctx.blockPos = String.format(Locale.ROOT, "%d, %d, %d",
                    mc.player.blockPosition().getX(), mc.player.blockPosition().getY(), mc.player.blockPosition().getZ());
            ctx.chunkPos = String.format(Locale.ROOT, "Chunk [%d, %d]",
                    mc.player.chunkPosition().x(), mc.player.chunkPosition().z());
            ctx.facing = String.format(Locale.ROOT, "%s (Yaw: %.1f, Pitch: %.1f)",
                    mc.player.getDirection().getName(), mc.player.getYRot(), mc.player.getXRot());
        }

        if (mc.level != null) {
            ctx.dimension = mc.level.dimension().identifier().toString();
            if (mc.player != null) {
                ctx.biome = mc.level.getBiome(mc.player.blockPosition()).unwrapKey()
                        .map(k -> k.identifier().toString()).orElse("Unknown");
            }
            // The day number is the level clock divided by 24000 ticks, rounded down, so a clock
            // time of 50000 gives Day 2.
            ctx.dayCount = "Day " + (mc.level.getDefaultClockTime() / 24000L);
        }

        // The seed is read only when an integrated server is running, from the server level that
        // matches the client's current dimension.
        if (mc.getSingleplayerServer() != null && mc.level != null) {
            try {
                ServerLevel sLevel = mc.getSingleplayerServer().getLevel(mc.level.dimension());
                if (sLevel != null) {
                    ctx.worldSeed = String.valueOf(sLevel.getSeed());
                }
            } catch (Exception ignored) {}
        }

        ctx.fps = mc.getFps() + " FPS";

        // Memory figures are whole MiB. Used memory is total minus free, and the percentage is of
        // the allocated heap, not the maximum: 512 used of 1024 allocated gives 50%.
        long maxMem = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        long totalMem = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        long freeMem = Runtime.getRuntime().freeMemory() / (1024 * 1024);
        long usedMem = totalMem - freeMem;
        long percent = totalMem > 0 ? (usedMem * 100 / totalMem) : 0;
        ctx.memoryUsage = String.format(Locale.ROOT, "%d MB / %d MB (%d%%) - Max: %d MB", usedMem, totalMem, percent, maxMem);

        if (mc.getWindow() != null) {
            ctx.displayResolution = String.format(Locale.ROOT, "%dx%d (Scale: %d)",
                    mc.getWindow().getWidth(), mc.getWindow().getHeight(), mc.getWindow().getGuiScale());
        }

        // The cached map is empty until the overlay has rendered once, and then only first-pass
        // values reach the report.
        Map<DebugCategory, List<String>> categorized = CleanDebugRenderer.getLatestCategorized();
        if (categorized != null) {
            List<String> perfLines = categorized.get(DebugCategory.PERFORMANCE);
            if (perfLines != null) {
                for (String line : perfLines) {
                    // An overlay line "FPS: 60" replaces the frame-counter value with "60". If
                    // several lines match, the last one wins.
                    if (line.startsWith("FPS:")) {
                        ctx.fps = line.substring(4).trim();
                    }
                }
            }

            List<String> targetLines = categorized.get(DebugCategory.TARGET);
            if (targetLines != null) {
                for (String line : targetLines) {
                    // Prefixes are matched case-insensitively but cut from the original line by
                    // length, so the value keeps its own casing. Any line starting with "[" is
                    // taken whole as the block state.
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("targeted block:")) {
                        ctx.targetedBlock = line.substring("targeted block:".length()).trim();
                    } else if (line.startsWith("[")) {
                        ctx.targetedBlockState = line;
                    } else if (lower.startsWith("targeted fluid:")) {
                        ctx.targetedFluid = line.substring("targeted fluid:".length()).trim();
                    } else if (lower.startsWith("targeted entity:")) {
                        ctx.targetedEntity = line.substring("targeted entity:".length()).trim();
                    }
                }
            }

            List<String> systemLines = categorized.get(DebugCategory.SYSTEM);
            if (systemLines != null) {
                for (String line : systemLines) {
                    if (line.startsWith("CPU:")) {
                        ctx.cpuModel = line.substring(4).trim();
                    } else if (line.contains("GeForce") || line.contains("Radeon") || line.contains("Intel") || line.contains("Apple") || line.contains("Mesa")) {
                        // A line not starting with "CPU:" becomes the GPU model if it contains one
                        // of these vendor names. Later matches overwrite earlier ones.
                        ctx.gpuModel = line;
                    }
                }
            }
        }

        String report = DebugReportGenerator.buildReport(ctx);

        try {
            mc.keyboardHandler.setClipboard(report);
            // Splits on any line ending. Trailing empty pieces are dropped by split, so "a\nb\n"
            // counts 2.
            int lineCount = report.split("\r\n|\r|\n").length;
            CopyToastNotification.show(true, lineCount);

            // Besides the toast, a translated message is shown in the HUD overlay slot, but only
            // when the GUI and HUD exist.
            if (mc.gui != null && mc.gui.hud != null) {
                mc.gui.hud.setOverlayMessage(Component.translatable("welneza.toast.copied.title"), false);
            }
        } catch (Exception e) {
            // An exception from the clipboard or from either message shows the failure toast,
            // replacing any success toast already shown.
            CopyToastNotification.show(false, 0);
        }
    }
}
