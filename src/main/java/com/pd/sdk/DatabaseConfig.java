/*
 * Lazily created shared holder for two adjustable limits, starting at 20 and 999, which are read
 * and changed through the one instance from getInstance.
 */
package com.pd.sdk;

public class DatabaseConfig {

    private DatabaseConfig(){

    }

    private static DatabaseConfig instance;

    public static DatabaseConfig getInstance(){
        if(instance == null){
            // The null check is repeated under the class lock so two threads that both pass the
            // first check don't each construct an instance.
            synchronized (DatabaseConfig.class){
                if(instance == null){
                    instance = new DatabaseConfig();
                }
            }
        }
        return instance;
    }

    private int maxDatabaseSize = 20;

    public int getMaxDatabaseSize() {
        return maxDatabaseSize;
    }

    public int getMaxSqlKeys() {
        return maxSqlKeys;
    }

    public void setMaxDatabaseSize(int maxMumDatabaseSize) {
        this.maxDatabaseSize = maxMumDatabaseSize;
    }

    public void setMaxSqlKeys(int maxSQLKeys) {
        this.maxSqlKeys = maxSQLKeys;
    }

    private int maxSqlKeys = 999;
}
