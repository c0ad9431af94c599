package com.dev.tools;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the suite the way a user does: SimpleWizCLI in a child JVM started in the given folder, the
 * typed lines on its standard input.
 */
final class SuiteProcess {
    final String output;
    final int exitCode;

    private SuiteProcess(String output, int exitCode) {
        this.output = output;
        this.exitCode = exitCode;
    }

    static SuiteProcess run(Path folder, String... typedLines) throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                SimpleWizCLI.class.getName()).directory(folder.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", typedLines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        return new SuiteProcess(output, process.exitValue());
    }
}
