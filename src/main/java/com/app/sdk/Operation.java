/*
 * Base for a unit of work; subclasses supply the action that execute runs.
 */
package com.app.sdk;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Operation {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Operation() {
    }

    public abstract void execute();

}
