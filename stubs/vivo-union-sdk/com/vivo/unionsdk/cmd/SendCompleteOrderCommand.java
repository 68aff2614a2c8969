/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells the vivo client the completed orders (params: order numbers joined by "|").
 */
public class SendCompleteOrderCommand extends Command {
    public SendCompleteOrderCommand() {
        super("sendCompleteOrder");
    }
}
