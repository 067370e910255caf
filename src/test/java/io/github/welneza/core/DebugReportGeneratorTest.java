/*
 * Checks DebugReportGenerator.buildReport on a ReportContext filled in field by field. Optional
 * sections and parts appear only once their fields are set. The mod list is counted, sorted and
 * folded into a details block.
 */
package io.github.welneza.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DebugReportGeneratorTest {

    @Test
    void targetedObjectSectionOnlyWhenSomethingIsTargeted() {
        DebugReportGenerator.ReportContext ctx = new DebugReportGenerator.ReportContext();
        // A fresh context has no targeted block, so the whole section is left out.
        assertFalse(DebugReportGenerator.buildReport(ctx).contains("Targeted Object"));

        ctx.targetedBlock = "1, 2, 3";
        ctx.targetedBlockState = "[lit=false]";
        String report = DebugReportGenerator.buildReport(ctx);
        assertTrue(report.contains("#### 🎯 Targeted Object\n- **Targeted Block:** `1, 2, 3`\n  - *State:* `[lit=false]`\n"));
        // Only the block fields are set, so no fluid line is written.
        assertFalse(report.contains("Targeted Fluid"));
    }

    @Test
    void frameTimeOnlyWhenKnown() {
        DebugReportGenerator.ReportContext ctx = new DebugReportGenerator.ReportContext();
        ctx.fps = "60";
        // Without a frame time the value is the fps alone; once frameTime is set, it follows in
        // parentheses.
        assertTrue(DebugReportGenerator.buildReport(ctx).contains("- **FPS / Frame Time:** `60`\n"));

        ctx.frameTime = "16.7 ms";
        assertTrue(DebugReportGenerator.buildReport(ctx).contains("- **FPS / Frame Time:** `60 (16.7 ms)`\n"));
    }

    @Test
    void modsAreSortedByNameInTheDetailsBlockOrSaidToBeMissing() {
        DebugReportGenerator.ReportContext ctx = new DebugReportGenerator.ReportContext();
        // With no mods the count reads 0 and a plain notice replaces the details block.
        assertTrue(DebugReportGenerator.buildReport(ctx).contains("#### 🧩 Loaded Mods (0)\n_No mod list available._\n"));

        ctx.modList.add(new DebugReportGenerator.ReportContext.ModInfo("zeta", "zeta", "2"));
        ctx.modList.add(new DebugReportGenerator.ReportContext.ModInfo("alpha", "Alpha", "1"));
        // A null display name falls back to the mod id, and a null version is written as
        // "unknown". The order Alpha, beta, zeta is the same whether the list is sorted by id or
        // by display name.
        ctx.modList.add(new DebugReportGenerator.ReportContext.ModInfo("beta", null, null));
        assertTrue(DebugReportGenerator.buildReport(ctx).contains("#### 🧩 Loaded Mods (3)\n<details>\n"
                + "<summary>Click to expand mod list</summary>\n\n"
                + "- **Alpha** (`alpha`): `1`\n- **beta** (`beta`): `unknown`\n- **zeta** (`zeta`): `2`\n\n</details>\n"));
    }
}
