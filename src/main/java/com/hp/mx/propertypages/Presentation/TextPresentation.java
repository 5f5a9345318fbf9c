/*
 * Renders a run of text from the data objects under this presentation's current node: the first
 * child's data object and each following sibling contribute their lines. The output is wrapped in
 * one paragraph or custom tag and, when styled, in one font tag. Styling comes from the size,
 * color, face and tagtype attributes read in the constructors.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

public class TextPresentation extends Presentation {
    public String sFace;
    public String sSize;
    String sColor;
    String sText;
    String sTagType;
    Hashtable attributes = new Hashtable();
    logger log;

    public TextPresentation(int inType, String inData, String inPresOrigin, Hashtable inAttrs)
    {
        super(inType, inData, inPresOrigin, inAttrs);

        setSize((String)inAttrs.get("size"));
        setColor((String)inAttrs.get("color"));
        setFace((String)inAttrs.get("face"));
        setTagType((String)inAttrs.get("tagtype"));
        log = new logger();
    }

    public TextPresentation(Hashtable attributes) {

        setSize((String)attributes.get("size"));
        setColor((String)attributes.get("color"));
        setFace((String)attributes.get("face"));
        setTagType((String)attributes.get("tagtype"));
        log = new logger();
    }

    public void setFace(String face) {
        this.sFace = face;
    }

    public void setSize(String size) {
        this.sSize = size;
    }

    public void setColor(String color) {
        this.sColor= color;
    }

    public void setText(String text ) {
        this.sText= text;
    }

    public void setTagType(String text ) {
        this.sTagType = text;
    }

    public String getFace() { return sFace; }
    public String getSize() { return sSize; }
    public String getColor() { return sColor; }

    public void compose(datapresentationlist value) {}
    /**
     * Takes the sub node of the top of m_track as the first item, so that node must exist; when
     * its data object is null, nothing at all is written.
     */
    public void render(JspWriter out)
    throws IOException
    {
        datapresentationlist sub;
        DataObject pData;

        sub = ((datapresentationlist) m_track.peek()).getSub();
        pData = sub.getDataObject();

        if(pData != null) {
            // One font tag covers the whole run and is opened only when a style is set; for
            // example color red and size 2 give <font color='red' size=2 >. The closing tag below
            // uses the same test.
            if (sColor!=null ||
                sFace != null ||
                sSize != null ) {
                out.print("<font ");
                if (sColor!=null)
                    out.print("color='" + sColor + "' ");
                if (sFace != null)
                    out.print("face='" + sFace + "' ");
                if (sSize != null)
                    out.print("size=" + sSize );

                out.println(" >");
            }

            // A tagtype names the element used in place of the default paragraph, and the closing
            // tag below mirrors the choice.
            if ( sTagType != null )
                out.println("<" + sTagType + ">");
            else
                out.println("<p>");

            // Each pass prints every line returned by doGet followed by a space, then moves to the
            // next sibling. The loop ends at the end of the chain or at the first sibling with no
            // data object.
            do {
                Vector        lines;

                lines = pData.doGet( );
                if(lines.size() < 0) {
                    log.debug("300702", "Item-no data in str arry");
                    return;
                }

                for (int i = 0; i < lines.size(); i++) {
                    out.println((String)lines.elementAt(i) + " ");
                }

                sub = sub.getNext();
                if(sub != null)
                    pData = sub.getDataObject();
                else {
                    pData = null;
                }
            } while(pData != null);

            if ( sTagType != null )
                out.println("</" + sTagType + ">");
            else
                out.println("</p>");

            if (sColor!=null ||
                sFace!=null ||
                sSize!=null)
                out.println("</font>");
        }

    }
}
