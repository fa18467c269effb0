package com.lorravex.zl.model.data.user;

import com.bridelia.httpclient.response.HttpStatus;

import java.io.Serializable;

/**
 * A user answered without the HttpStatus data wrapper: the user beside the server's message.
 */
public class UserCommonVO extends HttpStatus implements Serializable {

    private UserVO user;

    public UserVO getUser() {
        return user;
    }
}
