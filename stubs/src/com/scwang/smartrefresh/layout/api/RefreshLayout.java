/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served for the support library):
 * the layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
