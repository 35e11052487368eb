/*
 * Stand-in for the com.three framework (no registry serves it): the base of every model the
 * framework builds from an answer's records.
 */
package com.three.frameWork;

import java.io.Serializable;

public class TBaseObject implements Serializable {
}
