/*
 * Renders the inherited text as an HTML link whose href is the stored URL, returned as a
 * single-entry vector like TextObject's.
 */
package com.hp.mx.propertypages.DataObject;

import java.util.Vector;

public class URLObject extends TextObject {

    String URL = "";
    boolean newPage = false;

    public void setURL(String value) {
	URL = value;
    }

    String getURL() {
	return URL;
    }

    void setNewPage(boolean value) {
	newPage = value;
    }

    boolean getNewPage() {
	return newPage;
    }


    public Vector doGet() {
	Vector retval = new Vector();
	// An empty URL, the default, still produces an anchor with an empty href attribute.
	retval.addElement(new String(("<a href=\"" + getURL()+ "\">") + value + "</a>"));
	return retval;
    }
}
