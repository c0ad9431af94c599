// Stand-in for the outside com.beanpack key library, which no registry serves: only what
// baseScript calls. A wizard key file here is the key as plain text.
package com.beanpack.Wizard;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class wizard {
    /** Writes the key as given, creating missing parent folders; the key is not checked. */
    public static void saveKeyToWizard(String privateKey, String path) throws IOException {
        Path file = Path.of(path);
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        Files.writeString(file, privateKey);
    }

    public static String wizardRead(String path) throws IOException {
        return Files.readString(Path.of(path)).trim();
    }
}
