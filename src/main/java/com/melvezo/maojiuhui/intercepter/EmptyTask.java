/*
 * A RouteTask whose execute ignores its context and does nothing.
 */
package com.melvezo.maojiuhui.intercepter;

import com.solneria.router.core.RouteContext;
import com.solneria.router.core.RouteTask;

public class EmptyTask implements RouteTask {

    @Override
    public void execute(RouteContext context) {
        // no-op task
    }
}
