/*
 * Stand-in for the com.three framework (no registry serves it): one backend endpoint.
 */
package com.three.frameWork;

public interface ThreeHttpInfomation {
    int getId();

    String getUrlPath();

    String getDescription();

    boolean isRootPath();
}
