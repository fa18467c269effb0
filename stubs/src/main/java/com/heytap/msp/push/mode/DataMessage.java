// Stand-in for the HeyTap (OPPO) push data message.
package com.heytap.msp.push.mode;

public class DataMessage {
}
