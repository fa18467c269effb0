package com.common.account.data;

import java.util.List;

/**
 * 热更新文案: a format string and, when it has args, how each arg is read from the target (a
 * getter named key) and then passed through an optional function (class, method, params, where
 * "$1" stands for the value read).
 */
public class StringHotVO {
    private String format;
    private boolean hasArgs;
    private List<ArgsBean> args;

    public String getFormat() {
        return format;
    }

    public boolean isHasArgs() {
        return hasArgs;
    }

    public List<ArgsBean> getArgs() {
        return args;
    }

    public static class ArgsBean {
        private String key;
        private boolean hasFuncs;
        private FuncsBean funcs;

        public String getKey() {
            return key;
        }

        public boolean isHasFuncs() {
            return hasFuncs;
        }

        public FuncsBean getFuncs() {
            return funcs;
        }

        public static class FuncsBean {
            private String clazz;
            private String method;
            private boolean hasParams;
            private List<String> params;

            public String getClazz() {
                return clazz;
            }

            public String getMethod() {
                return method;
            }

            public boolean isHasParams() {
                return hasParams;
            }

            public List<String> getParams() {
                return params;
            }
        }
    }
}
