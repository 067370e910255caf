/*
 * Declares the mod's client-side NeoForge config and turns its section toggles into a set of debug
 * categories. The static initializer builds the spec once, and in that pass the ClientConfig
 * constructor registers every entry under an "appearance" or a "sections" group. Callers register
 * CLIENT_SPEC and read the current values through the handles held in CLIENT. getEnabledCategories
 * reads the seven section flags and maps each one that is on to its matching DebugCategory.
 */
package io.github.welneza.config;

import io.github.welneza.core.DebugCategory;
import io.github.welneza.core.DebugTheme;
import io.github.welneza.core.LayoutEngine;

import java.util.EnumSet;
import java.util.Set;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class CleanDebugConfig {

    /**
     * CLIENT_SPEC and CLIENT come from the same builder pass, so the value handles in CLIENT
     * belong to this spec and to no other.
     */
    public static final ModConfigSpec CLIENT_SPEC;
    public static final ClientConfig CLIENT;

    static {
        // configure runs the ClientConfig constructor against this builder and then returns both
        // the populated instance and the finished spec, so the entries are registered before the
        // spec is built.
        Pair<ClientConfig, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(ClientConfig::new);
        CLIENT = specPair.getLeft();
        CLIENT_SPEC = specPair.getRight();
    }

    public static class ClientConfig {
        // Appearance
        public final ModConfigSpec.EnumValue<DebugTheme> theme;
        /**
         * A multiplier kept between 0.5 and 2.0, with a default of 1.0 meaning unscaled.
         */
        public final ModConfigSpec.DoubleValue hudScale;
        public final ModConfigSpec.EnumValue<LayoutEngine.LayoutMode> layoutMode;
        public final ModConfigSpec.IntValue backgroundOpacity;
        public final ModConfigSpec.IntValue cardPadding;
        public final ModConfigSpec.IntValue maxColumnWidth;
        public final ModConfigSpec.BooleanValue truncateLongLines;

        // Visibility (Sections)
        public final ModConfigSpec.BooleanValue showPosition;
        public final ModConfigSpec.BooleanValue showWorld;
        public final ModConfigSpec.BooleanValue showPerformance;
        public final ModConfigSpec.BooleanValue showTarget;
        public final ModConfigSpec.BooleanValue showSystem;
        public final ModConfigSpec.BooleanValue showMods;
        public final ModConfigSpec.BooleanValue showHelp;

        /**
         * Each define call registers its key under the group currently pushed, giving keys such as
         * appearance.theme and sections.showPosition. The constructor is package-private, so it is
         * reached through the configure call above.
         */
        ClientConfig(ModConfigSpec.Builder builder) {
            builder.push("appearance");

            // The accepted values are the DebugTheme constants, and the default is DARK.
            theme = builder
                    .comment("Visual theme for the HUD (DARK, LIGHT, HIGH_CONTRAST, MINIMAL)")
                    .translation("welneza.config.theme")
                    .defineEnum("theme", DebugTheme.DARK);

            hudScale = builder
                    .comment("HUD scale multiplier (0.5 to 2.0)")
                    .translation("welneza.config.scale")
                    .defineInRange("hudScale", 1.0, 0.5, 2.0);

            layoutMode = builder
                    .comment("Layout arrangement mode (SPLIT = both sides, LEFT = left side only, RIGHT = right side only)")
                    .translation("welneza.config.layout")
                    .defineEnum("layoutMode", LayoutEngine.LayoutMode.SPLIT);

            // An integer percentage from 0 to 100, with a default of 80.
            backgroundOpacity = builder
                    .comment("Opacity percentage of card backgrounds (0 to 100)")
                    .translation("welneza.config.bg_opacity")
                    .defineInRange("backgroundOpacity", 80, 0, 100);

            // The lower bound of 1 means the padding can never be configured to zero.
            cardPadding = builder
                    .comment("Internal padding in pixels inside each card")
                    .translation("welneza.config.card_padding")
                    .defineInRange("cardPadding", 4, 1, 12);

            // Ranges from 120 to 800 pixels, with a default of 340.
            maxColumnWidth = builder
                    .comment("Maximum width in pixels for each card column")
                    .translation("welneza.config.max_column_width")
                    .defineInRange("maxColumnWidth", 340, 120, 800);

            truncateLongLines = builder
                    .comment("Whether to truncate lines exceeding the column width with an ellipsis")
                    .translation("welneza.config.truncate_long_lines")
                    .define("truncateLongLines", true);

            // Closing "appearance" before pushing "sections" keeps the two groups as siblings;
            // without the pop, the section toggles would nest inside appearance.
            builder.pop();

            builder.push("sections");

            // Every section toggle defaults to true, so all seven categories are enabled on a
            // fresh config.
            showPosition = builder
                    .comment("Show player position section (XYZ, Block, Chunk, Facing)")
                    .translation("welneza.config.show_position")
                    .define("showPosition", true);

            showWorld = builder
                    .comment("Show world section (Biome, Light, Difficulty, Day, Dimension)")
                    .translation("welneza.config.show_world")
                    .define("showWorld", true);

            showPerformance = builder
                    .comment("Show performance section (FPS, TPS, Memory allocation rate, Chunks, Entities)")
                    .translation("welneza.config.show_performance")
                    .define("showPerformance", true);

            showTarget = builder
                    .comment("Show target section (Looked-at Block, BlockState, Tags, Fluid, Entity)")
                    .translation("welneza.config.show_target")
                    .define("showTarget", true);

            showSystem = builder
                    .comment("Show system section (Minecraft version, Java, CPU, GPU, Display, RAM)")
                    .translation("welneza.config.show_system")
                    .define("showSystem", true);

            showMods = builder
                    .comment("Show third-party mods section (any lines added by other mods)")
                    .translation("welneza.config.show_mods")
                    .define("showMods", true);

            showHelp = builder
                    .comment("Show shortcuts cheat-sheet section at the bottom")
                    .translation("welneza.config.show_help")
                    .define("showHelp", true);

            builder.pop();
        }

        /**
         * Get a set of the enabled categories.
         */
        public Set<DebugCategory> getEnabledCategories() {
            // A new EnumSet is built on every call from the live values, so a config change shows
            // up on the next call, and iteration follows enum declaration order. If every toggle
            // is off, the set is empty. For example, with only showSystem and showHelp off, the
            // result is {POSITION, WORLD, PERFORMANCE, TARGET, MODS}.
            Set<DebugCategory> enabled = EnumSet.noneOf(DebugCategory.class);
            if (this.showPosition.get()) enabled.add(DebugCategory.POSITION);
            if (this.showWorld.get()) enabled.add(DebugCategory.WORLD);
            if (this.showPerformance.get()) enabled.add(DebugCategory.PERFORMANCE);
            if (this.showTarget.get()) enabled.add(DebugCategory.TARGET);
            if (this.showSystem.get()) enabled.add(DebugCategory.SYSTEM);
            if (this.showMods.get()) enabled.add(DebugCategory.MODS);
            if (this.showHelp.get()) enabled.add(DebugCategory.HELP);
            return enabled;
        }
    }
}
