/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The vivo client app is not here: a command is logged and recorded, nothing answers it.
 */
public final class CommandClient {

    private static CommandClient instance;

    private final List<Command> sentCommands = new ArrayList<>();

    private CommandClient() {
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    public synchronized void sendCommandToServer(String packageName, Command command) {
        LogUtils.info("CommandClient", packageName + " -> " + command.getName() + " " + command.getParams());
        sentCommands.add(command);
    }

    /**
     * The commands sent so far, oldest first.
     */
    public synchronized List<Command> getSentCommands() {
        return new ArrayList<>(sentCommands);
    }
}
