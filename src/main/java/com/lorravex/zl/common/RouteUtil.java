/*
 * Decides whether a RouteContext counts as a first verification step, based on its parent's child
 * count and its own child count.
 */
package com.lorravex.zl.common;

import com.solneria.router.core.RouteContext;

public class RouteUtil {
    /**
     * 判断传入route context 是不是验证页
     */
    public static boolean isFirstVerfy(RouteContext routeContext) {
        if (routeContext == null || routeContext.getParent()==null) {
            return true;
        }
        int parentChildSize = routeContext.getParent().getChildrenSize();
        int childrenSize = routeContext.getChildrenSize();
        // For example, a parent with two children gives false.
        if (parentChildSize <=1 && childrenSize <=  0) {
            return true;
        }
        return false;
    }
}
