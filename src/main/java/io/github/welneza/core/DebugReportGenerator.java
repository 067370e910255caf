/*
 * Builds a Markdown bug report from a ReportContext. The caller fills the context's public fields,
 * and any field left alone keeps its placeholder default. buildReport reads the context and writes
 * sections in a fixed order: header, game and platform, coordinates, performance, an optional
 * targeted-object block, the mod list, then a footer. It stamps the report with the current UTC
 * time and sorts a copy of the mod list by name, ignoring case.
 */
package io.github.welneza.core;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Model class and generator for structured Markdown bug reports.
 */
public class DebugReportGenerator {

    /**
     * The zone has to be attached because an Instant carries no calendar fields of its own;
     * without withZone, formatting the year and hour fields would throw.
     */
    private static final DateTimeFormatter ISO_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'").withZone(ZoneOffset.UTC);

    /**
     * A mutable holder with no validation; whatever string a field holds is copied verbatim into
     * the report.
     */
    public static class ReportContext {
        // Header
        public String gameVersion = "Unknown";
        public String modLoader = "NeoForge";
        public String modLoaderVersion = "Unknown";
        /**
         * These system properties are read each time a ReportContext is constructed, and "Unknown"
         * is used when a property is absent.
         */
        public String javaVersion = System.getProperty("java.version", "Unknown");
        public String javaVendor = System.getProperty("java.vendor", "Unknown");
        /**
         * Combines the OS name and architecture, for example "Linux (amd64)".
         */
        public String osName = System.getProperty("os.name", "Unknown") + " (" + System.getProperty("os.arch", "Unknown") + ")";

        // Player / Environment
        public String coordinates = "X: 0, Y: 0, Z: 0";
        public String blockPos = "0, 0, 0";
        public String chunkPos = "0, 0";
        public String facing = "Unknown";
        public String dimension = "Unknown";
        public String biome = "Unknown";
        public String worldSeed = "Unavailable (Multiplayer / Hidden)";
        public String dayCount = "Unknown";

        // Stats
        public String fps = "Unknown";
        public String frameTime = "Unknown";
        public String memoryUsage = "Unknown";
        public String cpuModel = "Unknown";
        public String gpuModel = "Unknown";
        public String displayResolution = "Unknown";

        // Targets
        public String targetedBlock = "None";
        /**
         * With the empty default, buildReport writes no State sub-line under the targeted block.
         */
        public String targetedBlockState = "";
        public String targetedFluid = "None";
        public String targetedEntity = "None";

        // Mods
        public final List<ModInfo> modList = new ArrayList<>();

        // Raw parsing lines to group
        public final Map<DebugCategory, List<String>> categorizedLines = new EnumMap<>(DebugCategory.class);

        /**
         * Null arguments are replaced with fallbacks. id is assigned first so that a null name can
         * fall back to the already-substituted id. For example, ModInfo(null, null, "1.0") gives
         * an id and a name of "unknown".
         */
        public static class ModInfo implements Comparable<ModInfo> {
            public final String id;
            public final String name;
            public final String version;

            public ModInfo(String id, String name, String version) {
                this.id = id != null ? id : "unknown";
                this.name = name != null ? name : this.id;
                this.version = version != null ? version : "unknown";
            }

            @Override
            public int compareTo(ModInfo o) {
                // The comparison uses only the name, ignoring case, so "apple" sorts before
                // "Zeta". Two mods with the same name compare equal, and the stable
                // Collections.sort leaves them in their list order.
                return this.name.compareToIgnoreCase(o.name);
            }
        }
    }

    /**
     * Generate a Markdown debugging report.
     *
     * @param context Extracted user context
     * @return Pre-formatted Markdown bug report text
     */
    public static String buildReport(ReportContext context) {
        // A null context is swapped for a fresh one, so the report is then built entirely from
        // default values.
        if (context == null) {
            context = new ReportContext(); // default empty
        }

        StringBuilder sb = new StringBuilder();
        String timestamp = ISO_FORMATTER.format(Instant.now());

        // 1. Header
        sb.append("### 🐛 Minecraft Debug Report (Clean Debug Screen)\n");
        sb.append("**Generated at:** `").append(timestamp).append("`\n\n");

        sb.append("#### 🎮 Game & Platform\n");
        sb.append("- **Minecraft Version:** `").append(context.gameVersion).append("`\n");
        sb.append("- **Mod Loader:** `").append(context.modLoader).append(" ").append(context.modLoaderVersion).append("`\n");
        sb.append("- **Java:** `").append(context.javaVersion).append("` (").append(context.javaVendor).append(")\n");
        sb.append("- **Operating System:** `").append(context.osName).append("`\n\n");

        // 2. Player & World state
        sb.append("#### 📍 Coordinates & Environment\n");
        sb.append("- **Position:** `").append(context.coordinates).append("`\n");
        sb.append("- **Block:** `").append(context.blockPos).append("` | **Chunk:** `").append(context.chunkPos).append("`\n");
        sb.append("- **Facing:** `").append(context.facing).append("`\n");
        sb.append("- **Dimension:** `").append(context.dimension).append("`\n");
        sb.append("- **Biome:** `").append(context.biome).append("`\n");
        sb.append("- **World Seed:** `").append(context.worldSeed).append("`\n");
        sb.append("- **Day:** `").append(context.dayCount).append("`\n\n");

        // 3. Performance & Hardware
        sb.append("#### ⚡ Performance & Hardware\n");
        sb.append("- **FPS / Frame Time:** `").append(context.fps);
        // The frame time is added only when it is non-null, non-empty and not exactly "Unknown".
        // For example, fps "60" with frameTime "16.7 ms" gives `60 (16.7 ms)`, but with "Unknown"
        // it gives just `60`.
        if (context.frameTime != null && !context.frameTime.isEmpty() && !context.frameTime.equals("Unknown")) {
            sb.append(" (").append(context.frameTime).append(")");
        }
        sb.append("`\n");
        sb.append("- **Memory Usage:** `").append(context.memoryUsage).append("`\n");
        sb.append("- **CPU:** `").append(context.cpuModel).append("`\n");
        sb.append("- **GPU:** `").append(context.gpuModel).append("`\n");
        sb.append("- **Display:** `").append(context.displayResolution).append("`\n\n");

        // 4. Targeted Properties (if any)
        if (!"None".equalsIgnoreCase(context.targetedBlock) || !"None".equalsIgnoreCase(context.targetedFluid) || !"None".equalsIgnoreCase(context.targetedEntity)) {
            sb.append("#### 🎯 Targeted Object\n");
            if (!"None".equalsIgnoreCase(context.targetedBlock)) {
                sb.append("- **Targeted Block:** `").append(context.targetedBlock).append("`\n");
                // The state line is nested under the block entry and is written only when the
                // block itself is shown and the state is non-empty.
                if (context.targetedBlockState != null && !context.targetedBlockState.isEmpty()) {
                    sb.append("  - *State:* `").append(context.targetedBlockState).append("`\n");
                }
            }
            if (!"None".equalsIgnoreCase(context.targetedFluid)) {
                sb.append("- **Targeted Fluid:** `").append(context.targetedFluid).append("`\n");
            }
            if (!"None".equalsIgnoreCase(context.targetedEntity)) {
                sb.append("- **Targeted Entity:** `").append(context.targetedEntity).append("`\n");
            }
            sb.append("\n");
        }

        // 5. Mod List
        sb.append("#### 🧩 Loaded Mods (").append(context.modList.size()).append(")\n");
        if (context.modList.isEmpty()) {
            sb.append("_No mod list available._\n\n");
        } else {
            // A details/summary pair lets Markdown renderers that support HTML collapse a long mod
            // list.
            sb.append("<details>\n");
            sb.append("<summary>Click to expand mod list</summary>\n\n");
            
            // Sorting a copy leaves the caller's modList in its original order.
            List<ReportContext.ModInfo> sorted = new ArrayList<>(context.modList);
            Collections.sort(sorted);
            
            for (ReportContext.ModInfo mod : sorted) {
                sb.append("- **").append(mod.name).append("** (`").append(mod.id).append("`): `").append(mod.version).append("`\n");
            }
            sb.append("\n</details>\n\n");
        }

        sb.append("---\n");
        sb.append("*Generated by [Clean Debug Screen](https://curseforge.com/minecraft/mc-mods/clean-debug-screen)*\n");

        return sb.toString();
    }
}
