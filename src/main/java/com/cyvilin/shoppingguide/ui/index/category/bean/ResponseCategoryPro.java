/*
 * Getter-only model of the category response, with no setters, so its values arrive only through
 * its fields. It holds a status and a list of super categories. Each category has a name, a banner
 * and a jump pair, plus its sub classes, which carry their own name, icon and jump pair.
 */
package com.cyvilin.shoppingguide.ui.index.category.bean;

import java.util.List;

// The home/agg-class response (super categories); status 0 is ok.
public class ResponseCategoryPro {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One super category: its cid and name, a banner with its own jump_type and jump_value, and
     * its list of sub classes.
     */
    public static class DataBean {
        private int cid;
        private String name;
        private String banner;
        private String jump_type;
        private String jump_value;
        private List<SubClassBean> sub_class;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }

        public List<SubClassBean> getSub_class() {
            return sub_class;
        }

        /**
         * One sub class entry: a name and an icon plus its own jump_type and jump_value pair.
         */
        public static class SubClassBean {
            private String name;
            private String icon;
            private String jump_type;
            private String jump_value;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getJump_type() {
                return jump_type;
            }

            public String getJump_value() {
                return jump_value;
            }
        }
    }
}
