/*
 * Fills an MxTabs2 tab strip with one bold tab per tab name, each linking back to the current
 * request URI with the selection and target parameters. load adds tabs only on its first call per
 * instance, guarded by m_isLoaded.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTabs2;
import com.hp.mx.html.core.MxTag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class MxPropertyTabModel extends MxTabs2 {
	public boolean m_isLoaded = false;
	public MxPropertyTabModel()
	{
		super();
	}

	public void load(ResourceBundle proppgRB, Vector tabNames, String dnsName, String systemName, String guid, String timeStamp, HttpServletRequest request)
	{
	  	if (!this.m_isLoaded) {
	  		for (int i = 0; i < tabNames.size(); i++) {
				String tabName = (String)tabNames.elementAt(i);
				// The label key drops the first character and lowercases the rest, so XSystem
				// looks up system. A missing key keeps that derived text, and an empty name throws
				// StringIndexOutOfBoundsException.
				String tabLabel = tabName.substring(1).toLowerCase();
				try {
					tabLabel = proppgRB.getString(tabLabel);
				} catch (MissingResourceException e) {
					// no localized label; keep the derived one
				}
				//Build Tag
				MxTag tag = new MxDefaultTag(tabName, tabLabel, request.getRequestURI() + "?selection=" + encodeParam(tabName) + "&dnsname=" + encodeParam(dnsName) + "&system=" + encodeParam(systemName)+ "&guid=" + encodeParam(guid) + "&timeStamp=" + encodeParam(timeStamp));
      
				tag.setAttr("bold", "true");
      
				//Add tag to tab list
				this.addMxTag(tag);
			}
      
			//set flag so tabs are not loaded again
			m_isLoaded = true;
      }
	}

	private static String encodeParam(String value)
	{
		try {
			// String.valueOf turns a null parameter into the text null. Every Java platform must
			// support UTF-8, so the checked exception is rethrown unchecked.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
