/*
 * Maps the JSON of a three-level tree onto nested Gson classes that a multi-type expandable list
 * can show directly. The outer list holds top rows. Each top row's children hold second-level
 * rows, and those hold leaf rows that carry a count. Gson fills the private fields by name, and
 * any key missing from the JSON leaves its field null or 0, so each list getter here can return
 * null.
 */
package com.welmera.cwjs.question.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Gson bean of the wrong-question tree (/exam/topic_record/lists): chapter (row type 0), section (1),
 * exam point (2) with the member's count of wrong questions.
 */
public class CuotiZhishiBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The expanded state, and the sub-items that the adapter expands, live in
     * AbstractExpandableItem, apart from the parsed children list. Unlike the catalog tree, this
     * top level has no id.
     */
    public static class DataBean extends AbstractExpandableItem<DataBean.ChildrenBeanX> implements MultiItemEntity {
        private String title;
        private List<ChildrenBeanX> children;

        /**
         * The multi-item adapter uses the constant that getItemType returns to pick a layout, so
         * the three levels must keep distinct values.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public static class ChildrenBeanX extends AbstractExpandableItem<ChildrenBeanX.ChildrenBean> implements MultiItemEntity {
            private int id;
            private int parent_id;
            private String title;
            private List<ChildrenBean> children;

            @Override
            public int getItemType() {
                return 1;
            }

            public int getId() {
                return id;
            }

            public int getParent_id() {
                return parent_id;
            }

            public String getTitle() {
                return title;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean implements MultiItemEntity {
                private int id;
                private String title;
                private int count;

                @Override
                public int getItemType() {
                    return 2;
                }

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public int getCount() {
                    return count;
                }
            }
        }
    }
}
