/*
 * Checks key generation, saving and wallet lookup through a child suite process. One test also
 * compares the public baseScript calls with the WALLET menu's output. Keys are read back from
 * config.docs under the process's working folder.
 */
package com.dev.tools;

import com.dev.ui.scripts.baseScript;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WalletJobsTest {
    /**
     * Fixed 64-digit hex keys inside the secp256k1 range 1 .. n-1; the two keys differ, so their
     * addresses must too.
     */
    private static final String FIRST_KEY = "1".repeat(64);
    private static final String SECOND_KEY = "2".repeat(64);

    private static List<String> values(String label, String output) {
        List<String> values = new ArrayList<>();
        // The label is used as a regex, and \S+ takes the value up to the next whitespace. Every
        // match is kept in output order, so "Address: ab12" yields ["ab12"].
        Matcher matcher = Pattern.compile(label + ": (\\S+)").matcher(output);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values;
    }

    @Test
    void genDisplaysAKeyAndWizSavesItThenOpensTheMenu(@TempDir Path folder) throws Exception {
        SuiteProcess run = SuiteProcess.run(folder, "MENU", "GEN", "DISPLAY", "WIZ", "main", "EXIT", "EXIT");

        assertEquals(0, run.exitCode, run.output);
        List<String> keys = values("PrivateKey", run.output);
        assertEquals(1, keys.size(), run.output);
        // Matches the %064x form: zero-padded, lower-case hex.
        assertTrue(keys.get(0).matches("[0-9a-f]{64}"), run.output);
        // The file holds the same key the DISPLAY step printed; trim drops any line end.
        assertEquals(keys.get(0), Files.readString(folder.resolve("config.docs/main.txt")).trim());
        assertTrue(run.output.contains("WizardKey saved to: config.docs/main.txt\n\n    TYPE:"), run.output);
    }

    @Test
    void walletGivesEachSavedKeyItsOwnAddress(@TempDir Path folder) throws Exception {
        SuiteProcess run = SuiteProcess.run(folder, "MENU", "WIZ", FIRST_KEY, "first", "WIZ", SECOND_KEY, "second",
                "WALLET", "first", "WALLET", "second", "EXIT", "EXIT");

        assertEquals(0, run.exitCode, run.output);
        List<String> addresses = values("Address", run.output);
        List<String> publicKeys = values("Public Key", run.output);
        assertEquals(2, addresses.size(), run.output);
        assertEquals(2, publicKeys.size(), run.output);
        // Different keys must give different addresses and public keys.
        assertNotEquals(addresses.get(0), addresses.get(1));
        assertNotEquals(publicKeys.get(0), publicKeys.get(1));
    }

    @Test
    void walletAsksAgainForANameWithNoFileAndExitGoesBackToTheMenu(@TempDir Path folder) throws Exception {
        Files.createDirectories(folder.resolve("config.docs"));
        Files.writeString(folder.resolve("config.docs/main.txt"), FIRST_KEY);

        // A name with no key file gets an error and a new prompt, and "main" then succeeds. EXIT
        // at the second WALLET prompt returns to the menu.
        SuiteProcess run = SuiteProcess.run(folder, "MENU", "WALLET", "missing", "main", "WALLET", "EXIT", "EXIT", "EXIT");

        assertEquals(0, run.exitCode, run.output);
        assertTrue(run.output.contains("ERROR READING KEY... Try again."), run.output);
        assertEquals(1, values("Address", run.output).size(), run.output);
    }

    @Test
    void publicCallsGiveWhatTheWalletMenuGives() throws Exception {
        // The time in the name keeps this test from overwriting an existing key file, since it
        // writes into the real working folder's config.docs.
        String name = "walletJobsTest-" + System.nanoTime();
        Path file = Path.of("config.docs", name + ".txt");
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Captures what the in-JVM calls print; System.out is put back before the child runs.
            System.setOut(new PrintStream(printed, true));
            baseScript.saveWizardKey(baseScript.generatePrivateKey(), name);
            baseScript.printWalletInfo(name);
            System.setOut(console);

            SuiteProcess run = SuiteProcess.run(Path.of("").toAbsolutePath(), "MENU", "WALLET", name, "EXIT", "EXIT");
            assertEquals(values("Address", run.output), values("Address", printed.toString()));
            assertEquals(values("Public Key", run.output), values("Public Key", printed.toString()));
            // Guards against the two lists matching only because both are empty.
            assertEquals(1, values("Address", printed.toString()).size(), printed.toString());
        } finally {
            System.setOut(console);
            // Removes only the key file; the config.docs folder stays.
            Files.deleteIfExists(file);
        }
    }
}
