/*
 * Writes one HTML IMG tag from source, height, width and alignment strings. The no-argument
 * constructor copies the fixed width, height and align defaults into the values render reads,
 * while the table constructor takes them from the width, height, align and src keys instead.
 * compose only stores a datapresentationlist for getDpl, and render does not read it.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspWriter;

public class ImagePresentation extends Presentation {
	String src="images/violets.jpg'";
	String width="180";
	String height="200";
	String sSrc;
	String align="LEFT";
	datapresentationlist dpl;
	Hashtable attributes=new Hashtable();
	String sAlign;
	String sWidth;
	String sHeight;
	public ImagePresentation()
	{
		sWidth=width;
		sHeight=height;
		sAlign=align;
	}
	/**
	 * A key absent from the table leaves its value null, which render then concatenates into the
	 * tag as the text null.
	 */
	public ImagePresentation(Hashtable attributes)
	{
		setWidth((String)attributes.get("width"));
		setHeight((String)attributes.get("height"));
		setAlign((String)attributes.get("align"));
		setSrc((String)attributes.get("src"));
	}
	public void setWidth(String width)
	{
		sWidth=width;
	}
	public void setHeight(String height)
	{
		sHeight=height;
	}
	public void setAlign(String align)
	{
		sAlign=align;
	}
	public void setSrc(String src)
	{
		sSrc=src;
	}
	public String getWidth()
	{
		return sWidth;
	}
	public String getHeight()
	{
		return sHeight;
	}
	public String getAlign()
	{
		return sAlign;
	}
	private void setDpl(datapresentationlist sdpl)
	{
		dpl=sdpl;
	}
	public datapresentationlist getDpl()
	{
		return dpl;
	}
	public void render(JspWriter out) throws java.io.IOException 
	{
		out.print("<IMG SRC=\"" + sSrc +"\"" + " "+ 
		"HEIGHT="+sHeight+" " + "WIDTH="+sWidth+" " + "ALIGN="+sAlign+" "+">");
	}
	
	public void compose(datapresentationlist value) 
	{ 
		setDpl(value);
	}                      
}
