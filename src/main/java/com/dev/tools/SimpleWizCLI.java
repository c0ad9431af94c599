package com.dev.tools;

import com.dev.ui.scripts.baseScript;

/**
 * Starts the dev suite. portal.start() passes null, so the arguments are not read.
 */
public class SimpleWizCLI {
    public static void main(String[] args) {
        baseScript.welcome();
    }
}
