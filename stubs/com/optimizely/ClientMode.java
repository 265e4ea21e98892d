// Stand-in for the Optimizely SDK enum com.optimizely.ClientMode: not served here.
package com.optimizely;

/**
 * The mode the client runs in.
 */
public enum ClientMode {
    NORMAL, EDIT, PREVIEW
}
