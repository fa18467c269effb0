/*
 * Enumerates message labels; each constant holds a lowercase string equal to its name, returned by
 * getValue.
 */
package com.ralreno.oncon.api;

import java.io.Serializable;

@SuppressWarnings("serial")
public enum MessageLabel implements Serializable {
    common("common"),
    refresh("refresh"),
    system("system");
    
    public String value;
    
    MessageLabel(String value){
        this.value = value;
    }
    
    public String getValue(){
        return this.value;
    }
}
