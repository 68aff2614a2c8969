/*
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.github.gzuliyujiang.oaid;

/**
 * Receives the id asked for with DeviceID.getOAID.
 */
public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
