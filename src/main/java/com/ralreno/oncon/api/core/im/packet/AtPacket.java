/*
 * Carries the ids a message mentions as one comma-joined value attribute on an x element in its
 * own namespace. toXML builds that attribute from atIds. On receipt, the static helpers read the
 * at field of the parsed extension and split it back into ids. Only instances built with the list
 * constructor have atIds set, so only those can be serialized.
 */
package com.ralreno.oncon.api.core.im.packet;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class AtPacket implements ExtensionElement {
	private ArrayList<String> atIds;
	public String at = "";

	public AtPacket(ArrayList<String> atIds) {
		this.atIds = atIds;
	}

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "jabber:x:oncon_at";
	}

	@Override
	public CharSequence toXML(String enclosingNamespace) {
		StringBuffer buf = new StringBuffer();
		StringBuffer buf1 = new StringBuffer();
		// The ids are joined with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and
		// an empty list gives an empty value.
		for (int i=0;i<atIds.size();i++){
			if (i == atIds.size()-1){
				buf1.append(atIds.get(i));
			}else {
				buf1.append(atIds.get(i)+",");
			}
		}
		
		// The joined ids are escaped for use as an XML attribute, so ids containing quotes or
		// ampersands do not break the element.
		return buf.append('<').append(getElementName()).append(" xmlns=\"")
				.append(getNamespace()).append("\" value=\"").append(StringUtils.escapeForXmlAttribute(buf1.toString()))
				.append("\"></x>").toString();
	}

	public AtPacket() {
	}

	public static String getAtByMessage(Message message) {
		// The extension found under this element and namespace is cast straight to AtPacket, so
		// this relies on such extensions being parsed into AtPacket instances.
		ExtensionElement e = message.getExtension("x", "jabber:x:oncon_at");
		if (e == null) {
			return null;
		} else {
			return ((AtPacket) e).at;
		}
	}
	
	public static ArrayList<String> getAtIdByMessage(Message message) {
		 ArrayList<String> atIds = new ArrayList<>();
		 String atCsv = getAtByMessage(message);
		if (atCsv != null){
			// String.split drops trailing empty parts: "a,b," gives [a, b], "," gives an empty
			// array, and "" gives one empty id.
			String[] atIdList = atCsv.split(",");
			if (atIdList == null || atIdList.length == 0){
				
			}else if (atIdList.length == 1){ 
				atIds.add(atIdList[0]);
				
			}else {
				for (int i =0;i<atIdList.length;i++ ){
					atIds.add(atIdList[i]);
				}
			}
		}
		// The result is never null; it is empty when the message has no mention extension.
		return atIds;
		
	}
	
}
