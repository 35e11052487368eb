/*
 * Stand-in for the com.three framework (no registry serves it): its settings holder, with only
 * the member the app reads.
 */
package com.three;

public class ThreeConfig {
    /** Salt of BaseNetWorker.baseMd5. */
    public static String DATAKEY = "";
}
