/*
 * Checks whether a configured resource name resolves through ClassLoaderUtil and returns that as a
 * string, or records an error and returns null when the name is empty.
 */
package com.app.sdk;

public class ResourceAction extends AbstractAction{
	
	public String resource; 
	
	@Override
	public String validate() {
		if(StringUtils3.isEmpty(resource)) {
			addError("The \"resource\" property must be set.");
			return null;
		} else {
			return  booleanToString(null != ClassLoaderUtil.getResource(resource));
		}	
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResource() {
		return resource;
	}

	
}
