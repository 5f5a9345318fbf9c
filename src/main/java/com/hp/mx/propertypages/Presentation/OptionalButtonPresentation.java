/*
 * Extends ButtonPresentation with a public source string and a render override that writes nothing
 * to the page.
 */
package com.hp.mx.propertypages.Presentation;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class OptionalButtonPresentation extends ButtonPresentation 
{
    public String sSrc;


    public void setSrc(String src)
    {
        sSrc=src;
    }
    
    public String getSrc()
    {
        return sSrc;
    }
    
    
    public void render(JspWriter out) throws java.io.IOException {
    }
 
 
    
}
