/*
 * Plain record for one dynamic notification as DynamicNotiHelper stores it; the two enums supply
 * the strings written to its optType and state columns.
 */
package com.ralreno.oncon.app.dynamic;

public class DynamicNotiData {
    public enum ReadState{
        read("read"),
        unread("unread");
        
        /**
         * Equals the constant's name, which lets valueOf read the stored text back.
         */
        public String value;
        ReadState(String value){
            this.value = value;
        }
    }
    
    public enum OptType{
        release("release"),
        delete("delete"),
        removeTop("removeTop");
        
        public String value;
        OptType(String value){
            this.value = value;
        }
    }
    
    public String username;
    public String publisherTag;
    public OptType optType;
    public String dynamicId;
    public long time;
    public ReadState readState;

}
