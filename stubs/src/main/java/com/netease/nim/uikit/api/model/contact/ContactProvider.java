/* Stand-in for the NetEase NIM UI kit (not served): friend aliases */
package com.netease.nim.uikit.api.model.contact;

public interface ContactProvider {
    String getAlias(String account);
}
