/*
 * Enumerates whether a message is urgent and whether an urgent one has arrived; each constant's
 * string value equals its name.
 */
package com.ralreno.oncon.api;

import java.io.Serializable;

@SuppressWarnings("serial")
public enum MessageUrgeStatus implements Serializable {
    UNURGE("UNURGE"),//未加急
    
    URGE("URGE"),//加急
    
    URGE_ARRIVED("URGE_ARRIVED");//加急达到
    
    public String value;
    
    MessageUrgeStatus(String value){
        this.value = value;
    }
    
    public String getValue(){
        return this.value;
    }
}
