/*
 * Renders a bar chart as an IFRAME that loads bar.jsp, passing the caption, data values, colors
 * and size in a URL-encoded query string. The constructors copy the caption, width, height, five
 * colors and orientation out of an attribute table into string fields. At render time the top
 * entry of the inherited track supplies a linked list of data nodes. The first node's values
 * become repeated values parameters, and each later node's values become data0, data1 and so on.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

public class BarPresentation extends Presentation {

    String sWidth;
    String sHeight;
    String sColor1;
    String sColor2;
    String sColor3;
    String sColor4;
    String sColor5;
    String sOrientation;
    String sLabel;
    String sData;
    String sCaption;
    Hashtable attributes = new Hashtable();

    public BarPresentation() {}

    /**
     * Hands the parsed type, data, origin and attributes to the base class, then reads the same
     * table. Any key that is absent leaves its field null, so it drops out of the rendered query.
     */
    public BarPresentation(int inType, String inData, String inPresOrigin, Hashtable attributes)
    {
        super(inType,inData,inPresOrigin,attributes);
        this.setCaption((String)attributes.get("caption"));
        setWidth((String)attributes.get("width"));
        setHeight((String)attributes.get("height"));
        setColor1((String)attributes.get("color1"));
        setColor2((String)attributes.get("color2"));
        setColor3((String)attributes.get("color3"));
        setColor4((String)attributes.get("color4"));
        setColor5((String)attributes.get("color5"));
        setOrientation((String)attributes.get("orientation"));
    }

    /**
     * Fills only the bar fields from the table. The base class is built with its no-argument
     * constructor.
     */
    public BarPresentation(Hashtable attributes) {

        this.setCaption((String)attributes.get("caption"));
        setWidth((String)attributes.get("width"));
        setHeight((String)attributes.get("height"));
        setColor1((String)attributes.get("color1"));
        setColor2((String)attributes.get("color2"));
        setColor3((String)attributes.get("color3"));
        setColor4((String)attributes.get("color4"));
        setColor5((String)attributes.get("color5"));
        setOrientation((String)attributes.get("orientation"));
    }

    public void setCaption(String cap) {
        sCaption = cap;
    }

    public void setWidth(String width) {
        sWidth = width;
    }

    public void setHeight(String height) {
        sHeight = height;
    }

    public void setColor1(String color1) {
        sColor1 = color1;
    }

    public void setColor2(String color2) {
        sColor2 = color2;
    }

    public void setColor3(String color3) {
        sColor3 = color3;
    }

    public void setColor4(String color4) {
        sColor4 = color4;
    }

    public void setColor5(String color5) {
        sColor5 = color5;
    }

    public void setOrientation(String orientation) {
        sOrientation = orientation;
    }

    public void setData(String dataObject) {
        sData = dataObject;
    }

    public void setLabel(String label) {
        sLabel = label;
    }

    public String getWidth() {
        return sWidth;
    }

    public String getHeight() {
        return sHeight;
    }

    public String getColor1() {
        return sColor1;
    }

    public String getColor2() {
        return sColor2;
    }

    public String getColor3() {
        return sColor3;
    }

    public String getColor4() {
        return sColor4;
    }

    public String getColor5() {
        return sColor5;
    }

    public String getOrientation() {
        return sOrientation;
    }

    public void render(JspWriter out) throws IOException {

        // Get the sub list of data sources from the top of the track
        datapresentationlist sub = ((datapresentationlist) m_track.peek()).getSub();
        // Nodes after the first are walked below as extra series. This is null when the sub list
        // holds a single node.
        datapresentationlist next = sub.getNext();

        // The first data object supplies the bar values
        DataObject pData = sub.getDataObject();

        out.print("<IFRAME src='/pageManager/jsp/bar.jsp?title="+encodeParam(sCaption));
        // The first node must carry a data object, because it is called here without a null check.
        // Each item of its vector becomes one values parameter.
        Vector values = pData.doGet();
        Object data;
        for(int i = 0; i<values.size(); i++) {
           data = values.elementAt(i);
           out.print("&values="+encodeParam(data));
        }

        // Series index, advanced once per node even when the node has no data object, so numbering
        // follows list position. Example: if the nodes after the first are V, P and Q, and P has
        // no data object, V's items go out as data0, P adds nothing and Q's items go out as data2.
        int count=0;

        // Handle any sub data elements as additional bars
        while (next != null) {
            pData = next.getDataObject();
            if (pData != null) {
                Vector dataVector = pData.doGet();
                for(int i=0; i<dataVector.size();i++) {
                    data=dataVector.elementAt(i);
                    out.print("&data"+count+"="+encodeParam(data));
                }
            }

            next = next.getNext();
            count++;
        }

        // Each set color adds another color parameter in slot order, and unset slots are skipped.
        // With only color1 and color3 set, the query carries two color values and the second one
        // is color3.
        if (sColor1 != null)     out.print("&color="+encodeParam(sColor1));
        if (sColor2 != null)     out.print("&color="+encodeParam(sColor2));
        if (sColor3 != null)     out.print("&color="+encodeParam(sColor3));
        if (sColor4 != null)     out.print("&color="+encodeParam(sColor4));
        if (sColor5 != null)     out.print("&color="+encodeParam(sColor5));

        // Width and height appear twice: URL-encoded in the query for bar.jsp, and raw in the
        // IFRAME attributes below.
        if (sWidth != null)      out.print("&width="+encodeParam(sWidth));
        if (sHeight != null)     out.print("&height="+encodeParam(sHeight));

        // Close wrapper and set framelet size
        out.print("' ");

        // The IFRAME falls back to 400 by 300 when a size is missing, while the query then carries
        // no size at all.
        if (sWidth != null) out.print("width='"+sWidth+"' ");
        else                out.print("width='400' ");

        if (sHeight != null) out.print("height='"+sHeight+"' ");
        else                 out.print("height='300' ");

        out.println("scrolling='auto' frameborder='1'> " +
            " </IFRAME>");
    }

    /**
     * String.valueOf turns null into the text null before encoding, so a missing caption arrives
     * as that word. UTF-8 is requested by name, which is why this declares IOException, the parent
     * of the unsupported-encoding exception.
     */
    private static String encodeParam(Object value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
