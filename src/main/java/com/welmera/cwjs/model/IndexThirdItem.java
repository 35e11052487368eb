/*
 * Three-level tree as parsed: a top node holds ChildBeanX entries, and each of those holds
 * ChildBean leaves. The nested types extend the adapter library's expandable and multi-type item
 * classes and report types 1 and 2; IndexThirdItemNew copies a top node so the adapter can treat
 * it as type 0.
 */
package com.welmera.cwjs.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.three.frameWork.TBaseObject;

import java.util.List;

/**
 * A top node of INDEX_THIRD's three-level tree (chapter, section, point or video group).
 */
public class IndexThirdItem extends TBaseObject {
    private String id;
    private String cid;
    private String title;
    private String pid;
    private String allow;
    private String sort;
    private List<ChildBeanX> child;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getPid() {
        return pid;
    }

    public String getAllow() {
        return allow;
    }

    public String getSort() {
        return sort;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    /**
     * The second level, row type 1.
     */
    public static class ChildBeanX extends AbstractExpandableItem<ChildBeanX.ChildBean> implements MultiItemEntity {
        private String title;
        /**
         * Kept apart from the sub-item list that AbstractExpandableItem holds, so the adapter
         * expands only leaves that were added through the base class.
         */
        private List<ChildBean> child;

        public String getTitle() {
            return title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * The adapter picks a row layout by this number, so 0, 1 and 2 must stay distinct across
         * the three levels.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * The leaf, row type 2.
         */
        public static class ChildBean implements MultiItemEntity {
            private String id;
            private String title;
            private String category_name;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCategory_name() {
                return category_name;
            }

            @Override
            public int getItemType() {
                return 2;
            }
        }
    }
}
