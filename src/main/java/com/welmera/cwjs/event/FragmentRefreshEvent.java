package com.welmera.cwjs.event;

/**
 * Asks the tab fragments to reload.
 */
public class FragmentRefreshEvent {
}
