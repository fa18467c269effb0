/*
 * Search categories for SearchController; ALL runs the other four, and value repeats each
 * constant's name.
 */
package com.ralreno.oncon.app.search;

import java.io.Serializable;

public enum SearchType implements Serializable{
    ALL("ALL"),SearchContact("SearchContact"),SearchGroup("SearchGroup"),SearchMessage("SearchMessage"),SearchOther("SearchOther");

    public String value;
    SearchType(String value){
        this.value=value;
    }
}
