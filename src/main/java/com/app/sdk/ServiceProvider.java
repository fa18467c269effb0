package com.app.sdk;

/** The services the template Application hands to its components; the app may give its own. */
public interface ServiceProvider {
}
