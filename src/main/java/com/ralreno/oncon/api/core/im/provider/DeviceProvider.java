/*
 * Turns the device-type x element into a DevicePacket from the start tag's value attribute. A
 * missing attribute leaves device null, which getDeviceIdByMessage maps to DEVICE_UNKNOWN.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.DevicePacket;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/** Builds a DevicePacket from the "value" attribute. */
public class DeviceProvider extends ExtensionElementProvider<DevicePacket> {

    @Override
    public DevicePacket parse(XmlPullParser parser, int initialDepth) {
        return new DevicePacket(parser.getAttributeValue("", "value"));
    }
}
