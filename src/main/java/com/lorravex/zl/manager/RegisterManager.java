/*
 * Holds one process-wide Operation that callers set and read back through getOperation; the
 * Operation supplies a string from getUT.
 */
package com.lorravex.zl.manager;

/**
 * @Description: Register相关的一些Manager
 */

public class RegisterManager {

    private static volatile RegisterManager instance = null;

    private Operation operation;

    /**获取唯一实例*/
    public static RegisterManager sharedInstance() {
        // Double-checked locking on a volatile field creates the instance at most once, even when
        // threads race.
        if (instance == null) {
            synchronized (RegisterManager.class) {
                if (instance == null) {
                    instance = new RegisterManager();
                }
            }
        }
        return instance;
    }

    /**
     * @Description: 设置Operation
     */
    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * @Description: 获取Operation
     */
    public Operation getOperation() {
        return operation;
    }

    public interface Operation {
        String getUT();
    }
}
