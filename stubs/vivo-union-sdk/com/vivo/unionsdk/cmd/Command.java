/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.cmd;

/**
 * A command for the vivo client app, sent through CommandClient.
 */
public abstract class Command {

    private final String name;
    private String params;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
