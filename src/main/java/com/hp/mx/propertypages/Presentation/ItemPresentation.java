/*
 * Renders one data item as HTML paragraphs. render takes the top of the inherited m_track and asks
 * its sub list for a DataObject. With no data object it writes the caption alone; otherwise it
 * writes one paragraph per value from the first column that doGet returns. An optional IMG tag
 * built from the gif and gifPos attributes comes before the values. Both attribute constructors
 * read the same six keys, and only the four-argument one also passes type, data and origin to
 * Presentation.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

public class ItemPresentation extends Presentation 
{
	
	private static final boolean DEBUG = false;

	String sValue;
	String sLabel;
	String sSize;
	String sColor;
	String sFace;
	String sCaption;
	String sGif;
	String sGifPos;
	Hashtable attributes=new Hashtable();
	logger log;
	
	public ItemPresentation(int inType, String inData, String inPresOrigin, Hashtable inAttrs)
	{
		super(inType, inData, inPresOrigin, inAttrs);
		log = new logger();	
		log.debug("ItemPresentation Constructor:", new String(inType+"::"+inData+"::"+inPresOrigin));		  
		setSize((String)inAttrs.get("size"));
		setColor((String)inAttrs.get("color"));
		setFace((String)inAttrs.get("face"));
		setCaption((String)inAttrs.get("caption"));
		setGif((String)inAttrs.get("gif"));
		setGifPos((String)inAttrs.get("gifPos"));

	}
	
	public ItemPresentation(Hashtable attributes)
	{
		setSize((String)attributes.get("size"));
		setColor((String)attributes.get("color"));
		setFace((String)attributes.get("face"));
		setCaption((String)attributes.get("caption"));
		setGif((String)attributes.get("gif"));	
		setGifPos((String)attributes.get("gifPos"));
		log = new logger();		
		log.debug("ItemPresentation Constructor (hashtable)", "");
	}
	public ItemPresentation()
	{
		log = new logger();		
		log.debug("ItemPresentation Default Constructor", "");
	}	
	public void setFace(String face)
	{
		sFace=face;
	}
	public void setSize(String size)
	{
		sSize=size;
	}
	public void setColor(String color)
	{
		sColor=color;
	}
	public void setCaption(String caption)
	{
		sCaption=caption;
	}
	public void setGif(String gif)
	{
		sGif=gif;
	}
	public void setGifPos(String gifPos)
	{
		sGifPos=gifPos;
	}	
	public String getFace()
	{
		return sFace;
	}
	public String getSize()
	{
		return sSize;
	}
	public String getColor()
	{
		return sColor;
	}	
	public String getCaption()
	{
		return sCaption;
	}
	public String getGif()
	{
		return sGif;
	}
	public String getGifPos()
	{
		return sGifPos;
	}			
	public void render(JspWriter out) throws java.io.IOException
	{
		log.debug("ItemPresentation::render", "");
		datapresentationlist sub =((datapresentationlist)m_track.peek()).getSub();
		DataObject pData = sub.getDataObject();
		// Without a data object only the localized caption can be shown, and only when a caption
		// attribute was given.
		if(pData == null)
		{
			if(sCaption != null) 
			{
				log.debug("ItemPresentation::render::caption only", "");
				String caption =  getResString(sCaption);
				out.println("<p style='margin-bottom: 5' class='table-title'>" + caption + "</p>"); 
				
			}
			return;
		}
		log.debug("ItemPresentation::render::attempting to doGet", "");
		// doGet returns a vector of columns, and only the first column is rendered.
		Vector columns = pData.doGet();
		Vector values = (Vector)columns.elementAt(0);
        if (values.size() < 0)
        {
            log.debug("300702", "Item-no data in str arry");
            return;   
         }		
		// The image is written once, before all values, and gets an ALIGN attribute only when
		// gifPos is set.
		if(sGif!=null)
		{
			out.print("<IMG SRC=\""+sGif +"\""+" ");
			if(sGifPos!=null)
			{
				out.print("ALIGN="+sGifPos+" ");
			}
			out.println(">");
		}
		
		for(int i=0;i<values.size();i++)
		{	
			// Values are HTML-encoded but the resolved caption is not. For values a and b and a
			// caption resolving to Size, the output is two paragraphs, Size : a and Size : b.
			if(sCaption != null){
				String caption = getResString(sCaption);
				out.println("<p  style='margin-bottom: 5' class='table-title'>" + caption + " : " +  MxHtmlUtil.encodeHtmlEntities((String)values.elementAt(i)) +"</p>");
			}
			else{
				out.println("<p  class='table-title'>" + MxHtmlUtil.encodeHtmlEntities((String)values.elementAt(i)) + "</p>");
			}
		}
     }	 
     
    		
	
}
