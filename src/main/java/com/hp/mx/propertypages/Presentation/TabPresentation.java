/*
 * Writes a fixed placeholder text in place of tab content, ignoring the tree.
 */
package com.hp.mx.propertypages.Presentation;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class TabPresentation extends Presentation {
    public TabPresentation() {
    }

    public void render(JspWriter out)
	throws IOException
    {
		out.print("Just print this...");
	}
}
