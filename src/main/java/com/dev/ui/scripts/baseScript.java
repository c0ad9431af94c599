/*
 * Console menus for key and configuration work, all reading lines from one shared Scanner on
 * standard input. welcome loops on top-level commands and opens menu, which sends each command to
 * gen, wiz, wallet or config. Key files live at "config.docs/<name>.txt"; wizard writes and reads
 * them, and WalletGenerator rebuilds the private key from that text and derives the public key and
 * address. config edits the ConfigLoader values through its setters, then can save them. The
 * helpers go back to the main menu by calling menu() again, not by returning. The public methods
 * at the end do the same key work with no prompts or retries.
 */
package com.dev.ui.scripts;

import com.beanpack.Wizard.wizard;
import com.beanpack.crypto.WalletGenerator;
import com.beanpack.head;
import com.dev.tools.ConfigLoader;

import java.security.PrivateKey;
import java.util.Scanner;

public class baseScript {
    /**
     * Every prompt reads through this single Scanner, so typed lines are taken in order by
     * whichever prompt is waiting.
     */
    private static final Scanner scanner = new Scanner(System.in);
    /**
     * Commands must match exactly and are case-sensitive, so "menu" or "Exit" gets the
     * unrecognized-command message.
     */
    public static void welcome() {
        System.out.println("WELCOME TO THE BEAN-CORE DEV SUITE");
        System.out.println("    TYPE:\n'MENU' - To Open Dev Menu\n'ABOUT' - To See Current Version Info\n'EXIT' - To exit DEV SUITE\n");
        boolean menu = true;

        while(menu){
        String choice = scanner.nextLine();

        switch (choice){
            case "MENU" :
                menu();
                break;
            case "ABOUT":
                // The suite version is a fixed literal here, while the library version comes from
                // head.version.
                System.out.println("DEV SUITE: " + " V.0.1");
                System.out.println("BEAN-PACK-JAVA: " + head.version);
                break;
            case "EXIT":
                System.exit(0);
                break;
            default:
                System.out.println("UNRECOGNIZED COMMAND\nENTER VALID COMMAND:\n");
                break;
        }
        }
    }

    /**
     * Prints the command list once, then loops reading commands; each branch either handles the
     * command in place or hands it to a helper.
     */
    private static void menu() {

        System.out.println("    TYPE:\n" +
                "\n" +
                "      *START HERE*\n" +
                "'GEN' - generate a private key Hex\n" +

                "'WIZ' - create wizKey\n\n'WALLET' - get address and public keys from private key\n" +
                "    **(use 'GEN' if you dont have a privateKey)\n" +

                "\n" +
                "'CONFIG' - 'beanchain.config.properties' file creation/editing\n" +
                "\n" +
                "\n" +
                "'EXIT' - To exit Menu\n");
        boolean menu = true;

        while(menu){
            String choice = scanner.nextLine();

            switch (choice){
                case "GEN" :
                    gen();
                    break;
                case "WIZ":
                    System.out.println("PASTE YOUR PRIVATE KEY AND HIT ENTER");
                    // The pasted text goes to wiz unchanged; nothing here checks that it is a
                    // valid key.
                    String key = scanner.nextLine();
                    wiz(key);
                    break;
                case "WALLET":
                    wallet();
                    break;
                case "CONFIG":
                    config();
                    break;
                case "EXIT":
                    // Clearing the flag stops this loop, but only after welcome, which is called
                    // next, returns.
                    menu = false;
                    welcome();
                    break;
                default:
                    System.out.println("UNRECOGNIZED COMMAND\nENTER VALID COMMAND:\n");
                    break;
            }
        }
    }

    /**
     * Generates a key and, only if that works, opens a small loop to save it as a wizard file or
     * print it.
     */
    private static void gen() {
        String key;
        boolean keyGenerated = false;
        // The empty string is only a placeholder; keyGenerated keeps it from ever reaching the WIZ
        // or DISPLAY branches.
        key = "";
        try{
            System.out.println("GENERATING PRIVATE KEY");
            key = WalletGenerator.generatePrivateKey();
            keyGenerated = true;
        }catch (Exception e){
            System.out.println("     ERROR\nFAILED GENERATING KEY\n    TRY AGAIN\n");
        }

        // If generation threw, the method returns at once, and the caller's menu loop reads the
        // next command.
        if(keyGenerated) {
            boolean on = true;
            while (on) {
                System.out.println("KEY GENERATED\n    TYPE:\n'WIZ' - to save WizKey\n'DISPLAY' - to display key\n'EXIT' - to go back to Menu\n");
                String choice = scanner.nextLine();

                switch (choice) {
                    case "WIZ":
                        // wiz calls menu() after a save, so the user lands in the main menu, and
                        // this loop resumes only when that menu returns.
                        wiz(key);
                        break;
                    case "DISPLAY":
                        // The full private key is printed as plain text on the console.
                        System.out.println("PrivateKey: " + key + "\n");

                        break;
                    case "EXIT":
                        on = false;
                        break;
                    default:
                        System.out.println("UNRECOGNIZED COMMAND\nENTER VALID COMMAND:\n");
                        break;
                }
            }
        }
    }

    /**
     * Keeps asking for a file name until wizard.saveKeyToWizard succeeds; any exception just
     * prints a message and asks again.
     */
    private static void wiz(String privateKey) {
        while (true) {
            System.out.println("Enter name for Wizard Key txt file (DO NOT INCLUDE '.txt')");
            String fileName = scanner.nextLine();
            // The name gets a folder prefix and an extension, so "main" becomes
            // "config.docs/main.txt".
            String path = "config.docs/" + fileName + ".txt";
            try {
                wizard.saveKeyToWizard(privateKey, path);
                System.out.println("WizardKey saved to: " + path + "\n");
            } catch (Exception e) {
                System.out.println("ERROR SAVING KEY... Try again.");
                continue;
            }
            // The main menu opens only after a successful save.
            menu();
            return;
        }
    }



    /**
     * Reads a key file, rebuilds the private key, then derives the public key and address. A
     * failure at any step prints the trace and asks for a name again; EXIT goes back to the menu.
     */
    private static void wallet() {
        while (true) {
        System.out.println("Enter name of your WizardKey file ('EXIT' - to go back to Menu)");
            String fileName = scanner.nextLine();
            if (fileName.equals("EXIT")) {
                return;
            }
            // Same path rule as wiz, so a file saved as "main" is read back by typing "main".
            String path = "config.docs/" + fileName + ".txt";
            try {
                String key = wizard.wizardRead(path);
                // The order is fixed: the text read from the file is turned into a PrivateKey
                // before anything can be derived from it.
                PrivateKey privateKey = WalletGenerator.restorePrivateKey(key);
                String pubKey = WalletGenerator.generatePublicKey(privateKey);
                System.out.println("WizardKey read from: " + path + "\n");
                // The address comes from the public key string, not from the private key directly.
                System.out.println("Address: " + WalletGenerator.generateAddress(pubKey) + "\n");
                System.out.println("Public Key: " + pubKey + "\n");
            } catch (Exception e) {
                System.out.println("ERROR READING KEY... Try again.");
                e.printStackTrace();
                continue;
            }
            // EXIT returns to the calling menu loop, while a successful read opens a fresh main
            // menu.
            menu();
            return;
        }
    }

    /**
     * Loads the config and shows it, then, after an exact "Y", edits one named property until the
     * user says they are done, shows the result and saves it only on "Y".
     */
    private static void config() {
        // The config is loaded before it is displayed, so the listing shows the stored values and
        // not just whatever was last held in ConfigLoader.
        ConfigLoader.loadConfig();  // Load current configuration

        // Display the full config
        ConfigLoader.displayConfig();

        // Ask whether the user wants to edit the config
        System.out.println("WOULD YOU LIKE TO EDIT YOU CONFIG(Y/N)");
        String choice = scanner.nextLine();

        // Only an uppercase "Y" starts editing; "N" goes back to the menu and any other answer is
        // reported as invalid.
        if (choice.equals("Y")) {
            // Prompt for the property name to edit
            System.out.println("Enter property name to edit (ex: 'Private Key Path')");
            // The property name is read once, before the loop, so each pass edits the same
            // property until youDone returns true.
            String prop = scanner.nextLine();  // Read user input for the property name

            boolean finished = false;
            while (!finished) {
                // Switch statement to handle different properties
                switch (prop) {
                    case "Private Key Path":
                        ConfigLoader.setPrivateKeyPath(enterValue());
                        finished = youDone();
                        break;
                    case "Bind Address":
                        ConfigLoader.setBindAddress(enterValue());
                        finished = youDone();
                        break;
                    case "Network Port":
                        // Port properties go through enterPort, which keeps asking until the text
                        // parses as an int.
                        ConfigLoader.setNetworkPort(enterPort());
                        finished = youDone();
                        break;
                    case "Bootstrap Node":
                        // Boolean.parseBoolean gives true only for "true" in any letter case;
                        // "yes" or "1" sets false.
                        ConfigLoader.setIsBootstrapNode(Boolean.parseBoolean(enterValue()));
                        finished = youDone();
                        break;
                    case "Bootstrap IP":
                        ConfigLoader.setBootstrapIp(enterValue());
                        finished = youDone();
                        break;
                    case "Public Node":
                        ConfigLoader.setIsPublicNode(Boolean.parseBoolean(enterValue()));
                        finished = youDone();
                        break;
                    case "Chain DB":
                        ConfigLoader.setChainDB(enterValue());
                        finished = youDone();
                        break;
                    case "State DB":
                        ConfigLoader.setStateDB(enterValue());
                        finished = youDone();
                        break;
                    case "Mempool DB":
                        ConfigLoader.setMempoolDB(enterValue());
                        finished = youDone();
                        break;
                    case "Rejected DB":
                        ConfigLoader.setRejectedDB(enterValue());
                        finished = youDone();
                        break;
                    case "Layer 2 DB":
                        ConfigLoader.setLayer2DB(enterValue());
                        finished = youDone();
                        break;
                    case "CEN Lock Key":
                        ConfigLoader.setCENLockedKey(enterValue());
                        finished = youDone();
                        break;
                    case "CEN Locked":
                        ConfigLoader.setCENLocked(Boolean.parseBoolean(enterValue()));
                        finished = youDone();
                        break;
                    case "Contract Master Key":
                        ConfigLoader.setContractMasterPassword(enterValue());
                        finished = youDone();
                        break;
                    case "Peer Port":
                        ConfigLoader.setPeerPort(enterPort());
                        finished = youDone();
                        break;
                    case "SyncMode":
                        ConfigLoader.setSyncMode(enterValue());
                        finished = youDone();
                        break;
                    case "Node Type":
                        ConfigLoader.setNodeType(enterValue());
                        finished = youDone();
                        break;
                    // An unknown name restarts config from the beginning, which reloads and shows
                    // the config and asks again whether to edit.
                    default:
                        System.out.println("Unrecognized property name. Please try again.");
                        config();
                        break;
                }
            }

            // Once finished with all edits, display updated config
            System.out.println("NEW CONFIG: ");
            // Shows the values after the setters ran, before the user decides whether to save.
            ConfigLoader.displayConfig();

            // Ask whether to save the changes
            System.out.println("(Y(SAVE CONFIG)/'anything else (EXIT to menu)')");
            String save = scanner.nextLine();
            // Only an exact "Y" calls saveConfig; both branches then open the main menu.
            if (save.equals("Y")) {
                ConfigLoader.saveConfig();  // Save the updated config
                menu();
            } else {
                menu();
            }
        } else if (choice.equals("N")) {
            menu();
        } else {
            System.out.println("INVALID CHOICE EXITING CONFIG SETUP");
            menu();
        }
    }


    /**
     * Prompts and returns the raw line, with no trimming, so leading or trailing spaces become
     * part of the stored value.
     */
    private static String enterValue(){
        System.out.println("ENTER NEW VALUE");
        return scanner.nextLine();
    }

    /**
     * Must be a decimal integer; anything else is refused and the value is asked for again.
     */
    private static int enterPort(){
        // "8080" returns 8080; "80a" or an empty line throws NumberFormatException, which is
        // caught, and the loop prompts again.
        while (true) {
            try {
                return Integer.parseInt(enterValue());
            } catch (NumberFormatException e) {
                System.out.println("PORT MUST BE A NUMBER... Try again.");
            }
        }
    }

    /**
     * Only an exact "Y" counts as finished; any other answer, including "y", keeps the config loop
     * editing the same property.
     */
    private static boolean youDone(){
        System.out.println("Finished editing?(Y/'anything else for NO')");
        String finished = scanner.nextLine();
        if(finished.equals("Y")){
            return true;
        }
        return false;
    }

    /**
     * Generate a new private key.
     */
    public static String generatePrivateKey() throws Exception {
        // Unlike gen, this prints nothing and passes any generation exception on to the caller.
        return WalletGenerator.generatePrivateKey();
    }

    /**
     * Save the private key to a Wizard text file.
     */
    public static void saveWizardKey(String privateKey, String filename) throws Exception {
        // Uses the same "config.docs/<name>.txt" rule as wiz, but makes one attempt and throws on
        // failure.
        String path = "config.docs/" + filename + ".txt";
        wizard.saveKeyToWizard(privateKey, path);
        System.out.println("WizardKey saved to: " + path);
    }

    /**
     * Load an existing private key from a Wizard text file and print public info.
     */
    public static void printWalletInfo(String fileName) throws Exception {
        // Does the same steps as wallet, minus the prompt and retry loop; any failure in reading,
        // restoring or deriving is thrown to the caller.
        String path = "config.docs/" + fileName + ".txt";
        String key = wizard.wizardRead(path);
        PrivateKey privateKey = WalletGenerator.restorePrivateKey(key);
        String pubKey = WalletGenerator.generatePublicKey(privateKey);
        System.out.println("Address: " + WalletGenerator.generateAddress(pubKey));
        System.out.println("Public Key: " + pubKey);
    }
}
