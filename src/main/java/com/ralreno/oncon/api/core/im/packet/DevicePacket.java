/*
 * Smack extension that names the sending device by an SIXmppMessage.Device constant name in a
 * value attribute. The no-argument constructor fills in DEVICE_ANDROID for outgoing messages.
 * DeviceProvider parses incoming elements into this type, and getDeviceIdByMessage turns that
 * parsed value back into the enum.
 */
package com.ralreno.oncon.api.core.im.packet;

import com.ralreno.oncon.api.SIXmppMessage;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

/** The sending device's type; this client writes android. */
public class DevicePacket implements ExtensionElement {
    public String device;

    public DevicePacket() {
        // Stores the enum constant's name(), so getDeviceIdByMessage can map it back with valueOf.
        this(SIXmppMessage.Device.DEVICE_ANDROID.name());
    }

    public DevicePacket(String device) {
        this.device = device;
    }

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public String getNamespace() {
        return "jabber:x:oncon_devicetype";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // The value is concatenated unchecked, so a null device is written as the text null.
        return "<x xmlns=\"" + getNamespace() + "\" value=\"" + device + "\"></x>";
    }

    /**
     * Maps a received message's device extension to the enum, with DEVICE_UNKNOWN as the fallback.
     */
    public static SIXmppMessage.Device getDeviceIdByMessage(Message message) {
        ExtensionElement e = message.getExtension("x", "jabber:x:oncon_devicetype");
        // The instanceof test fails when the extension is missing or was parsed into some other
        // type, and both cases go to DEVICE_UNKNOWN.
        if (e instanceof DevicePacket) {
            try {
                // valueOf throws on a null or unrecognized name, for example "DEVICE_TV"; the
                // catch sends that case to DEVICE_UNKNOWN too.
                return SIXmppMessage.Device.valueOf(((DevicePacket) e).device);
            } catch (Exception ignored) {
            }
        }
        return SIXmppMessage.Device.DEVICE_UNKNOWN;
    }
}
