/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.net;

/**
 * What a DataParser makes of a reply.
 */
public class ParsedEntity {
}
