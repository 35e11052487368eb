/*
 * Adapter-ready copy of a top node: the constructor takes every IndexThirdItem field, and
 * getItemType returns 0 so the top level gets its own layout. Only title and child can be read
 * back.
 */
package com.welmera.cwjs.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Client-side copy of an IndexThirdItem that the tree adapter can expand: row type 0.
 */
public class IndexThirdItemNew extends AbstractExpandableItem<IndexThirdItem.ChildBeanX> implements MultiItemEntity {
    private String id;
    private String cid;
    private String title;
    private String pid;
    private String allow;
    private String sort;
    /**
     * Separate from the base class's sub-item list, so for expansion to show anything these
     * entries must also be added as sub-items.
     */
    private List<IndexThirdItem.ChildBeanX> child;

    public IndexThirdItemNew(String id, String cid, String title, String pid, String allow, String sort,
                             List<IndexThirdItem.ChildBeanX> child) {
        this.id = id;
        this.cid = cid;
        this.title = title;
        this.pid = pid;
        this.allow = allow;
        this.sort = sort;
        this.child = child;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public List<IndexThirdItem.ChildBeanX> getChild() {
        return child;
    }
}
