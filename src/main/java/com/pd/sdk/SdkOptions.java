/*
 * Mutable options where name and display name each have a soft setter and a locked setter. The
 * locked setter stores any value and raises a flag that turns later soft sets into no-ops, and the
 * soft setter won't replace a non-empty value with an empty one. Getters turn null text into an
 * empty string.
 */
package com.pd.sdk;
import com.app.sdk.StringUtils;

public class SdkOptions {
    private String name;
    private boolean debug;
    private String displayName;
    /**
     * Stays null until setEnabled is called, so getEnabled can report unset apart from false.
     */
    private Boolean enabled;

    public Boolean nameSet = false;
    public Boolean displayNameSet = false;

    public static SdkOptions create(){
        return new SdkOptions();
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public SdkOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Example: after setName("a"), setName("") keeps "a" and setName("b") stores "b"; after
     * setNameLocked("a"), both calls are ignored.
     */
    public void setName(String name) {
        if(!nameSet) {
            if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(this.name)) {
                return;
            }
            this.name = name;
        }
    }

    public void setDisplayName(String displayName) {
        if(!displayNameSet) {
            if (StringUtils.isEmpty(displayName) && !StringUtils.isEmpty(this.displayName)) {
                return;
            }
            this.displayName = displayName;
        }
    }

    public String getName() {
        return name == null?"":name;
    }

    public SdkOptions setNameLocked(String name) {
        this.name = name;
        this.nameSet = true;
        return this;
    }

    public String getDisplayName() {
        return displayName ==null? "" :displayName;
    }

    public boolean isDebug() {
        return debug;
    }

    public SdkOptions setDisplayNameLocked(String displayName) {
        this.displayName = displayName;
        this.displayNameSet = true;
        return this;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
