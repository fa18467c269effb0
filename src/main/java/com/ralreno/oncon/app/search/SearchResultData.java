/*
 * One search category's hits; list holds whatever that category's controller returned.
 */
package com.ralreno.oncon.app.search;

import java.io.Serializable;
import java.util.List;

public class SearchResultData implements Serializable {

    public SearchType searchType;
    public List<Object> list;
}
