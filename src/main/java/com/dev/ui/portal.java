/*
 * Starts the command-line tool by calling its main method with a null argument array.
 */
package com.dev.ui;

import com.dev.tools.SimpleWizCLI;

public class portal {
    public static void start(){
        SimpleWizCLI.main(null);
    }
}
