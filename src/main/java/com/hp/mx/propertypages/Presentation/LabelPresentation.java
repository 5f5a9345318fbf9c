/*
 * Writes a single label taken from the data object of the sub list at the top of the inherited
 * m_track. The first element of doGet's result is printed without HTML encoding. An empty result
 * or a missing data object is only logged, under distinct debug codes, and produces no output.
 * compose stores a list for getDpl that render does not read.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

public class LabelPresentation extends Presentation 
{
   
    datapresentationlist dpl;
    logger log;
    
	public LabelPresentation() 
    { // Constructor
	    log = new logger(); 
       log.debug ("300000", "LabelPresentation -- constructor");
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
        log.debug ("300000", "LabelPresentation -- render");
        datapresentationlist sub = ((datapresentationlist) m_track.peek()).getSub();
        if (sub.getDataObject() != null)
        {
            Vector values = sub.getDataObject().doGet();
            if (values.size() == 0)
            {
                log.debug("300751", "LabelPresentation -- no label");
                    return;   
            }
             log.debug ("300000", "LabelPresentation --" + values );
             // JspWriter.print(Object) writes String.valueOf of the element.
             out.print(values.elementAt(0));
        } 
        else
        {
            log.debug("300750", "LabelPresentation -- rendering error");
        }
    }                      
	    
    public void compose(datapresentationlist value) 
    { 
    	setDpl(value);
    }             
 
    
}
