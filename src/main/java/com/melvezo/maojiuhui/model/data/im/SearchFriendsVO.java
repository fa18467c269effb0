/*
 * Wraps one list of UserListItemVO entries; the field is named list, but its accessors are
 * getUserList and setUserList.
 */
package com.melvezo.maojiuhui.model.data.im;

import java.util.List;

public class SearchFriendsVO {
    private List<UserListItemVO> list;

    public List<UserListItemVO> getUserList() {
        return list;
    }

    public void setUserList(List<UserListItemVO> list) {
        this.list = list;
    }
}
