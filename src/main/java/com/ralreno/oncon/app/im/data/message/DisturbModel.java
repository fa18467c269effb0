/*
 * Plain holder for a chat's disturb settings and its time window.
 */
package com.ralreno.oncon.app.im.data.message;

public class DisturbModel {
    public String chatId;
    public String chatType;
    public String endTime;
    public String startTime;
    public String username; //imid
}
