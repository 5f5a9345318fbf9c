/*
 * Writes a fixed context-menu document in a menuitems XML vocabulary, with no dependence on
 * attributes, the tree or the selected frame. It contains an open cascade of three view entries, a
 * ping entry that opens in a new window, a separator, then a power cascade of three entries.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class TreePresentation extends Presentation {
    public String sFrame;

    public TreePresentation() {
    }

    public void setSelectedFrame(String frame) {
        sFrame = frame;
    }

    public void compose(datapresentationlist value) {}
    /**
     * Every URL and every label is a literal, so changes to the menu have to be made in this
     * method.
     */
    public void render(JspWriter out)
    throws IOException
    {
        out.println("<menuitems>");
        out.println("<cascade id='ID_OPEN' open='true'>");
        out.println("<label>view with extra words</label>");
        out.println("<menuitem>");
        out.print("<label>view properties</label>");
        out.println("<url>http://www.portal.example/</url>");
        out.println("</menuitem>");
        out.println("<menuitem>");
        out.println("<label>");
        // The label wraps an HTML img tag in CDATA, so the markup passes through as text instead
        // of being parsed as elements of the menu.
        out.println("<![CDATA[");
        out.println("<img align='absbottom' src='../images/status_critical_sm_dk.gif' border='0'>&nbsp;view status");
        out.println("]]>");
        out.println("</label>");
        out.println("<url>http://www.portal.example/</url>");
        out.println("</menuitem>");
        out.println("<menuitem>");
        out.println("<label>view alerts</label>");
        out.println("<url>http://www.portal.example/</url>");
        out.println("</menuitem>");
        out.println("</cascade>");
        out.println("<menuitem target='_blank'>");
        out.println("<label>ping</label>");
        out.println("<url>http://www.portal.example/</url>");
        out.println("</menuitem>");
        out.println("<separator />");
        out.println("<cascade>");
        out.println("<label>power</label>");
        out.println("<menuitem>");
        out.println("<label>power on</label>");
        out.println("<url>http://www.portal.example/</url>");
        out.println("</menuitem>");
        out.println("<menuitem>");
        out.println("<label>power off...</label>");
        out.println("<url>http://www.portal.example/</url>");
        out.println("</menuitem>");
        out.println("<menuitem>");
        out.println("<label>reboot...</label>");
        out.println("<url>http://www.portal.example/</url>");
        out.println("</menuitem>");
        out.println("</cascade>");
        out.println("</menuitems>");
    }
}
