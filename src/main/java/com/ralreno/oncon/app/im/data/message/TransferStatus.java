/*
 * Lists the four states a transfer can be in.
 */
package com.ralreno.oncon.app.im.data.message;

import java.io.Serializable;

public enum TransferStatus implements Serializable {
    Init, Transfering, Success, Fail;
    
    
}
