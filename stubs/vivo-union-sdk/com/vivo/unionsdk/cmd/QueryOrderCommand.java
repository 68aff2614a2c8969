/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.cmd;

/**
 * Asks the vivo client for the missed orders.
 */
public class QueryOrderCommand extends Command {
    public QueryOrderCommand() {
        super("queryOrder");
    }
}
