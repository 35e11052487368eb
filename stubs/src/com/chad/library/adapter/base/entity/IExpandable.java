/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served for the support
 * library): a tree row whose sub-rows the adapter can show or hide.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
