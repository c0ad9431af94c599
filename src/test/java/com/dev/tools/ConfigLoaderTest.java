/*
 * Drives the CONFIG screen through a child suite process in a temporary folder, then checks both
 * the printed listings and the properties file it leaves behind.
 */
package com.dev.tools;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigLoaderTest {
    /**
     * Reads the file the child wrote; the path is relative to the temporary folder because that is
     * the child's working folder.
     */
    private static String savedPort(Path folder) throws Exception {
        Properties saved = new Properties();
        try (Reader reader = Files.newBufferedReader(folder.resolve("config.docs/beanchain.config.properties"))) {
            saved.load(reader);
        }
        return saved.getProperty("networkPort");
    }

    @Test
    void configShowsEditsSavesAndReadsBackFromTheFile(@TempDir Path folder) throws Exception {
        SuiteProcess run = SuiteProcess.run(folder, "MENU", "CONFIG", "Y", "Network Port", "abc", "7000", "Y", "Y",
                "CONFIG", "N", "EXIT", "EXIT");

        assertEquals(0, run.exitCode, run.output);
        // The "abc" input must be refused and the value prompt shown again before "7000" is taken.
        assertTrue(run.output.contains("PORT MUST BE A NUMBER... Try again.\nENTER NEW VALUE"), run.output);
        // With no file yet, every setting prints blank, in SETTINGS order.
        assertTrue(run.output.contains("Private Key Path: \nBind Address: \n"
                + "Network Port: \nBootstrap Node: \nBootstrap IP: \nPublic Node: \nChain DB: \nState DB: \n"
                + "Mempool DB: \nRejected DB: \nLayer 2 DB: \nCEN Lock Key: \nCEN Locked: \n"
                + "Contract Master Key: \nPeer Port: \nSyncMode: \nNode Type: \nWOULD YOU LIKE"), run.output);
        // [^W]* keeps the match inside the listing after NEW CONFIG, which ends before the next
        // WOULD YOU LIKE prompt.
        assertTrue(run.output.matches("(?s).*NEW CONFIG: \n[^W]*Network Port: 7000\n.*"), run.output);
        assertEquals("7000", savedPort(folder));

        // Unsaved edits leave the file as it was; the next CONFIG reads the file again.
        run = SuiteProcess.run(folder, "MENU", "CONFIG", "Y", "Network Port", "8000", "Y", "N",
                "CONFIG", "N", "EXIT", "EXIT");

        assertEquals(0, run.exitCode, run.output);
        assertEquals("7000", savedPort(folder));
        // The edited 8000 shows first, then 7000 once CONFIG reloads the unchanged file.
        assertTrue(run.output.matches("(?s).*Network Port: 8000\n.*Network Port: 7000\n.*"), run.output);
    }

    @Test
    void unknownPropertyShowsTheConfigAgainAndNGoesBackToTheMenu(@TempDir Path folder) throws Exception {
        SuiteProcess run = SuiteProcess.run(folder, "MENU", "CONFIG", "Y", "network port", "N", "EXIT", "EXIT");

        assertEquals(0, run.exitCode, run.output);
        assertTrue(run.output.contains("Unrecognized property name. Please try again.\nPrivate Key Path: "), run.output);
        // The -1 limit keeps a trailing empty piece, so pieces minus one counts the prompt
        // exactly: once at first and once after the bad name.
        assertEquals(2, run.output.split("WOULD YOU LIKE TO EDIT", -1).length - 1, run.output);
        // Nothing was saved, so the folder that saveConfig would create does not exist.
        assertTrue(Files.notExists(folder.resolve("config.docs")));
    }
}
