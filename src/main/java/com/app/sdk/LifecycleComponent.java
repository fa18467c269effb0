/*
 * Base for logback components that tracks a started flag and a name. start sets the flag and stop
 * clears it, and the name can be set only once.
 */
package com.app.sdk;

import ch.qos.logback.core.spi.ContextAwareBase;
import ch.qos.logback.core.spi.LifeCycle;

public abstract class LifecycleComponent<E> extends ContextAwareBase implements LifeCycle<E> {

    public boolean started;
    public String name;

    @Override
    public void setName(String name) {
        // A second setName throws IllegalStateException even when the name is the same. Setting
        // null leaves the name open to be set again.
        if (this.name != null) {
            throw new IllegalStateException("name has been already set");
        }
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

}
