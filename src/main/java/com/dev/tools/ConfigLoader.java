/*
 * Keeps the node's settings in one static Properties map that every method shares. loadConfig
 * resets each known key to blank and then merges in the file. The setters change values in memory
 * only, displayConfig prints them in SETTINGS order, and saveConfig writes the whole map back.
 * Setter edits are lost unless saveConfig runs before the next loadConfig.
 */
package com.dev.tools;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Holds the node's settings and reads and writes them in config.docs/beanchain.config.properties.
 * Errors are printed, not thrown, since baseScript calls these with no try.
 */
public class ConfigLoader {
    /**
     * Relative, so it resolves against the process's working folder; the tests rely on this by
     * starting the suite in a temporary folder.
     */
    private static final Path CONFIG_FILE = Path.of("config.docs", "beanchain.config.properties");
    /**
     * Each setting as the CONFIG prompt names it, then its key in the file, in the menu's order.
     */
    private static final String[][] SETTINGS = {
            {"Private Key Path", "privateKeyPath"},
            {"Bind Address", "bindAddress"},
            {"Network Port", "networkPort"},
            {"Bootstrap Node", "isBootstrapNode"},
            {"Bootstrap IP", "bootstrapIp"},
            {"Public Node", "isPublicNode"},
            {"Chain DB", "chainDB"},
            {"State DB", "stateDB"},
            {"Mempool DB", "mempoolDB"},
            {"Rejected DB", "rejectedDB"},
            {"Layer 2 DB", "layer2DB"},
            {"CEN Lock Key", "CENLockedKey"},
            {"CEN Locked", "CENLocked"},
            {"Contract Master Key", "contractMasterPassword"},
            {"Peer Port", "peerPort"},
            {"SyncMode", "syncMode"},
            {"Node Type", "nodeType"}
    };
    /**
     * Holds strings only and lives for the whole JVM; it is empty until loadConfig runs.
     */
    private static final Properties config = new Properties();

    /**
     * Drops unsaved edits: every setting starts blank, then takes its value from the file if there
     * is one.
     */
    public static void loadConfig() {
        for (String[] setting : SETTINGS) {
            // Blank rather than absent, so with no file displayConfig prints "Network Port: "
            // instead of "Network Port: null".
            config.setProperty(setting[1], "");
        }
        if (!Files.exists(CONFIG_FILE)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            // load adds to the map without clearing it, so file values replace the blanks. Keys in
            // the file that are not in SETTINGS stay in the map and are written back by
            // saveConfig, but they are never displayed.
            config.load(reader);
        } catch (IOException e) {
            System.out.println("ERROR READING CONFIG: " + e.getMessage());
        }
    }

    public static void displayConfig() {
        for (String[] setting : SETTINGS) {
            System.out.println(setting[0] + ": " + config.getProperty(setting[1]));
        }
    }

    public static void saveConfig() {
        try {
            // Creates config.docs on the first save and does nothing if it already exists; without
            // it the writer would fail with an IOException.
            Files.createDirectories(CONFIG_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
                // Rewrites the whole file, with this comment and a timestamp line on top; keys
                // come out in no set order.
                config.store(writer, "beanchain config");
            }
            System.out.println("Config saved to: " + CONFIG_FILE + "\n");
        } catch (IOException e) {
            System.out.println("ERROR SAVING CONFIG: " + e.getMessage());
        }
    }

    private static void set(String key, Object value) {
        // String.valueOf gives "7000" for 7000 and "true" for true; a null String is stored as the
        // text "null".
        config.setProperty(key, String.valueOf(value));
    }

    public static void setPrivateKeyPath(String value) { set("privateKeyPath", value); }

    public static void setBindAddress(String value) { set("bindAddress", value); }

    public static void setNetworkPort(int value) { set("networkPort", value); }

    public static void setIsBootstrapNode(boolean value) { set("isBootstrapNode", value); }

    public static void setBootstrapIp(String value) { set("bootstrapIp", value); }

    public static void setIsPublicNode(boolean value) { set("isPublicNode", value); }

    public static void setChainDB(String value) { set("chainDB", value); }

    public static void setStateDB(String value) { set("stateDB", value); }

    public static void setMempoolDB(String value) { set("mempoolDB", value); }

    public static void setRejectedDB(String value) { set("rejectedDB", value); }

    public static void setLayer2DB(String value) { set("layer2DB", value); }

    public static void setCENLockedKey(String value) { set("CENLockedKey", value); }

    public static void setCENLocked(boolean value) { set("CENLocked", value); }

    public static void setContractMasterPassword(String value) { set("contractMasterPassword", value); }

    public static void setPeerPort(int value) { set("peerPort", value); }

    public static void setSyncMode(String value) { set("syncMode", value); }

    public static void setNodeType(String value) { set("nodeType", value); }
}
