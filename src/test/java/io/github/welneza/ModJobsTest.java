/*
 * Runs the mod end to end through ExampleHost and checks what a player would see or get. Each test
 * builds a game from the sample input file and a fresh temporary game folder. It then checks one
 * of four things: the client config written at start, the F3 frame drawn as themed cards, the
 * clipboard report and toasts from the copy key, or how settings in the config file change the
 * drawing. Frames are checked by finding drawn text elements and reading their colour, shadow and
 * position.
 */
package io.github.welneza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import example.ExampleHost;

import io.github.welneza.core.DebugTheme;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, run as the example host runs it on the sample input. */
class ModJobsTest {
    /**
     * Relative to the working directory; the host reads key=value game state from it, then the
     * left and right F3 lines.
     */
    private static final Path SAMPLE = Path.of("stubs/example/sample-input.txt");

    /**
     * JUnit gives each test method its own empty directory, so the config file and clipboard.txt
     * written in one test never reach another.
     */
    @TempDir
    Path gameDir;

    /**
     * Matches the whole drawn text exactly and throws an AssertionError naming the text if nothing
     * matches, so a bare call is itself an assertion that the text was drawn.
     */
    private static Drawn text(List<Drawn> drawn, String text) {
        return drawn.stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow(() -> new AssertionError(text));
    }

    @Test
    void startWritesTheClientConfigWithItsDefaultsAndComments() throws Exception {
        // Only the constructor runs, and it loads the config from an empty folder, so the file
        // read next must have been written with its defaults and comments.
        new ExampleHost(gameDir, SAMPLE);

        String config = Files.readString(gameDir.resolve("config/welneza-client.toml"));
        assertTrue(config.contains("#Visual theme for the HUD (DARK, LIGHT, HIGH_CONTRAST, MINIMAL)"));
        assertTrue(config.contains("theme = \"DARK\""));
        assertTrue(config.contains("showHelp = true"));
        // The mod's ids take the "welneza" namespace, so "keys" becomes "welneza:keys".
        assertEquals("welneza:keys", WelneZaMod.id("keys").toString());
    }

    @Test
    void f3FrameDrawsTheLinesInCardsInsteadOfVanillaText() throws Exception {
        List<Drawn> drawn = new ExampleHost(gameDir, SAMPLE).frame().drawn;

        // The vanilla line must not be drawn whole; instead its label and value are drawn as two
        // elements in the theme's secondary and primary colours.
        assertTrue(drawn.stream().noneMatch(d -> "XYZ: 128.430 / 64.00000 / -311.700".equals(d.text())));
        assertEquals(DebugTheme.DARK.getSecondaryText(), text(drawn, "XYZ:").color());
        assertEquals(DebugTheme.DARK.getPrimaryText(), text(drawn, "128.430 / 64.00000 / -311.700").color());
        // 480 is taken as the x that divides the left column from the right one in this sample.
        assertTrue(text(drawn, "XYZ:").x1() < 480);

        Drawn target = text(drawn, "🎯 TARGET");
        Drawn blockState = text(drawn, "[snowy=false]");
        assertTrue(target.x1() > 480 && blockState.x1() > 480);
        // On the right column the TARGET header comes above its block state line, and both come
        // before the SYSTEM card.
        assertTrue(target.y1() < blockState.y1() && blockState.y1() < text(drawn, "💻 SYSTEM").y1());
        assertEquals(DebugTheme.DARK.getHeaderText(), target.color());
    }

    @Test
    void copyKeyPutsTheReportOnTheClipboardAndShowsTheToast() throws Exception {
        ExampleHost host = new ExampleHost(gameDir, SAMPLE);
        host.frame();
        // The host opens F3, so this toggle closes it, and the key press that follows must copy
        // nothing and show no message.
        host.minecraft.getDebugOverlay().toggleOverlay();
        host.pressKey(InputConstants.KEY_A);
        // An empty string is what the clipboard gives when nothing has been copied.
        assertEquals("", host.minecraft.keyboardHandler.getClipboard());
        assertNull(host.minecraft.gui.hud.getOverlayMessage());

        // F3 is open again, so this press must copy the report.
        host.minecraft.getDebugOverlay().toggleOverlay();
        host.pressKey(InputConstants.KEY_A);

        String report = host.minecraft.keyboardHandler.getClipboard();
        assertTrue(report.contains("- **FPS / Frame Time:** `144 fps T: 240 vsync`"));
        assertTrue(report.contains("- **Targeted Block:** `128, 63, -315`\n  - *State:* `[snowy=false]`"));
        // This version comes from the host's NEOFORGE_VERSION through the mod list, not from the
        // F3 lines.
        assertTrue(report.contains("- **NeoForge** (`neoforge`): `26.1.0`"));
        assertTrue(report.contains("- **World Seed:** `8675309`"));
        assertEquals("Debug report copied to clipboard", host.minecraft.gui.hud.getOverlayMessage().getString());

        // Waits half a second before the frame that must show the toast.
        Thread.sleep(500);
        List<Drawn> drawn = host.frame().drawn;
        text(drawn, "✔ Debug Report Copied!");
        // The count is taken the same way the toast must take it: split drops trailing empty
        // strings, so a final newline adds no line.
        text(drawn, "Ready to paste into bug tickets (" + report.split("\n").length + " lines)");
    }

    @Test
    void copyFailureShowsTheFailureToastAndNoOverlayMessage() throws Exception {
        ExampleHost host = new ExampleHost(gameDir, SAMPLE);
        // A directory where the clipboard file should be makes writing the clipboard fail; F3 is
        // already open from the host, so no toggle is needed.
        Files.createDirectory(gameDir.resolve("clipboard.txt"));
        host.pressKey(InputConstants.KEY_A);

        // On failure only the toast reports it, and no overlay message is set.
        assertNull(host.minecraft.gui.hud.getOverlayMessage());
        Thread.sleep(500);
        List<Drawn> drawn = host.frame().drawn;
        text(drawn, "✖ Copy Failed");
        text(drawn, "Could not access system clipboard");
    }

    @Test
    void settingsFileChangesThemeColumnAndCards() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // Sets the LIGHT theme, the LEFT layout and hides the TARGET card; keys that are not given
        // are left out of the file.
        Files.writeString(gameDir.resolve("config/welneza-client.toml"),
                "[appearance]\ntheme = \"LIGHT\"\nlayoutMode = \"LEFT\"\n[sections]\nshowTarget = false\n");
        // The layout is kept until the lines or the GUI size change, so this window is another size.
        Path input = gameDir.resolve("input.txt");
        Files.writeString(input, Files.readString(SAMPLE).replace("width = 1920", "width = 1600"));

        List<Drawn> drawn = new ExampleHost(gameDir, input).frame().drawn;
        // Hiding the section drops both its header and its lines.
        assertTrue(drawn.stream().noneMatch(d -> "🎯 TARGET".equals(d.text()) || "[snowy=false]".equals(d.text())));
        assertEquals(14, text(drawn, "💻 SYSTEM").x1());
        assertEquals(DebugTheme.LIGHT.getSecondaryText(), text(drawn, "XYZ:").color());
        // The LIGHT theme draws its text without a shadow.
        assertFalse(text(drawn, "XYZ:").shadow());
    }
}
