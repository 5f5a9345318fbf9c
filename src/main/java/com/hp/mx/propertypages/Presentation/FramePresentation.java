package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspWriter;

//
// Frame wrapper presentation with color, size and border properties
//
public class FramePresentation extends Presentation
{

    //
    // Property containers
    //
    String sBgColor;
    int sWidth;
    int sHeight;
    boolean sBorder;
    String element;
	String sElement;




    //
    // Creates wrapper object from the parsed type, data and attributes
    //
    public FramePresentation (int inType, String inData, String inPresOrigin, Hashtable inAttrs)
    {

        super(inType,inData,inPresOrigin,inAttrs);

    }

    //
    // Creates wrapper object with all required properties
    //
    public FramePresentation(String bgColor, int width, int height, boolean border)
    {

        sBgColor = bgColor;
        sWidth = width;
        sHeight = height;
        sBorder = border;

    }

    //
    // Sets the property to a values supplied
    //
    public void setWidth(int width)
    {
        sWidth = width;
    }

    //
    // Sets the property to a values supplied
    //
    public void setHeight(int height)
    {
        sHeight = height;
    }

    //
    // Sets the property to a values supplied
    //
    public void setColor(String bgColor)
    {
        sBgColor = bgColor;
    }

    //
    // Sets the property to a values supplied
    //
    public void setBorder(boolean border)
    {
        sBorder = border;
    }

	 // Stores the element name
		public void setElement(String element)
		{
            sElement = element;
		}




    //
    // Returns the property to a caller object
    //
    public int getWidth()
    {
        return sWidth;
    }

    //
    // Returns the property to a caller object
    //
    public int getHeight()
    {
        return sHeight;
    }

    //
    // Returns the property to a caller object
    //
    public String getBgColor()
    {
        return sBgColor;
    }

    //
    // Returns the property to a caller object
    //
    public boolean getBorder()
    {
        return sBorder;
    }

    //
    // Outputs a blank placeholder to the Web Page
    //
    public void render(JspWriter out) throws IOException
    {
        out.print(" ");
    }

    public void compose(datapresentationlist value) { }


}
