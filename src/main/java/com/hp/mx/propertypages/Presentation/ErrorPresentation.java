/*
 * Writes an error message as a centered paragraph. When the key is nonwbem in any letter case, it
 * adds an instruction paragraph whose text and menu path come from the resource bundle, joined
 * with arrows. A null key renders only the message.
 */
package com.hp.mx.propertypages.Presentation;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspWriter;

//
// Used to render error messages on the front side of the web page
//
public class ErrorPresentation extends Presentation
{

    String m_errorMsg = null;    // Text for this error message
    String m_key = null;           // Error key
    ResourceBundle m_rb = null;

    public ErrorPresentation(String errorMsg, String key, ResourceBundle resBundle)
    {
        m_errorMsg = errorMsg;
        m_key = key;
        m_rb = resBundle;
    }

    // Set the error message
    public void setErrorMsg(String errorMsg)
    {
        m_errorMsg = errorMsg;
    }

    // Retrieve the error message
    public String getErrorMsg()
    {
        return m_errorMsg;
    }

    public void render(JspWriter out) throws IOException
    {

        // A null message is appended by StringBuffer as the text null.
        out.println(new StringBuffer("<p class='error-string' align='center'>").append(m_errorMsg).append("</p>").toString());

        if(null != m_key)
        {
            // The bundle must be set and must hold all four nonwbem keys, since getString throws
            // MissingResourceException for a missing key.
            if (m_key.equalsIgnoreCase("nonwbem"))
            {
                out.println("<br>");
                out.println(new StringBuffer("<p class='error-instruction' align='center'>").append(
		m_rb.getString("nonwbeminstruction")).append(" ").append(
		m_rb.getString("nonwbemlocationmenu")).append(
		"&nbsp;&rarr;&nbsp;").append(
		m_rb.getString("nonwbemlocationsubmenu")).append(
		"&nbsp;&rarr;&nbsp;").append(
		m_rb.getString("nonwbemlocationsubsubmenu")).append("</p>").toString());
	    }
        }
    }

}
