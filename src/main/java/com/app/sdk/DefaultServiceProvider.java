package com.app.sdk;

/** The template's own services, with nothing replaced. */
public class DefaultServiceProvider implements ServiceProvider {
}
