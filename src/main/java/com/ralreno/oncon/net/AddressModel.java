/*
 * Plain holder for one server entry parsed from the address query.
 */
package com.ralreno.oncon.net;

public class AddressModel {
    public String connectDomain;
    public String contextPath;
    public int port;
    public String procotol;
    public String remark;
    public String serverType;
}
