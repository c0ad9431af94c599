/*
 * Runs the suite in a child process to check that the welcome prompt matches commands exactly and
 * that EXIT ends the process.
 */
package com.dev.tools;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SimpleWizCLITest {
    @Test
    void welcomePromptTakesExactCommandsAndExitEndsTheProcess(@TempDir Path folder) throws Exception {
        // Lower-case "menu" is not taken and gives UNRECOGNIZED COMMAND; ABOUT prints the
        // versions, and MENU lists CONFIG.
        SuiteProcess run = SuiteProcess.run(folder, "menu", "ABOUT", "MENU", "EXIT", "EXIT");

        assertEquals(0, run.exitCode, run.output);
        assertTrue(run.output.contains("UNRECOGNIZED COMMAND"), run.output);
        assertTrue(run.output.contains("DEV SUITE:  V.0.1\nBEAN-PACK-JAVA: "), run.output);
        assertTrue(run.output.contains("'CONFIG' - "), run.output);
        // MENU's EXIT shows the welcome prompt again.
        assertEquals(2, run.output.split("WELCOME TO THE BEAN-CORE DEV SUITE", -1).length - 1, run.output);
    }
}
