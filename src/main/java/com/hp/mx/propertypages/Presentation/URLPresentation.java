/*
 * Renders one table row holding an optional image and a localized link routed through
 * progress.jsp, which carries the current tab and a timestamp to the linked page. The constructors
 * read the gif, gifpos, url, target and newline attributes, and the link text is a resource key.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.logger.logger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.jsp.JspWriter;

public class URLPresentation extends Presentation {
    String sGif;
    String sGifPos;
    String sURL;
    String sTarget;
    String sNewLine;
    String sData;
    logger log;

    public URLPresentation()
    {
        log = new logger();
    }

    public URLPresentation(int inType, String inData, String inPresOrigin, Hashtable attributes)
    {
        super(inType, inData, inPresOrigin, attributes);

        this.setData(inData);

        setGif((String)attributes.get("gif"));
        setGifPos((String)attributes.get("gifpos"));
        setURL((String)attributes.get("url"));
        setTarget((String)attributes.get("target"));
        setNewLine((String)attributes.get("newline"));

        log = new logger();
    }

    public URLPresentation(Hashtable attributes)
    {
        setGif((String)attributes.get("gif"));
        setGifPos((String)attributes.get("gifpos"));
        setURL((String)attributes.get("url"));
        setTarget((String)attributes.get("target"));
        setNewLine((String)attributes.get("newline"));

        log = new logger();
    }
    /**
     * Overrides the base setter, so the value lands in sData rather than in the base data field.
     * The four-argument constructor sets both fields, and getData returns only the base one.
     */
    public void setData(String data) {
        this.sData = data;
    }

    public void setGif(String gif) {
        this.sGif = gif;
    }

    public void setGifPos(String gifPos) {
        this.sGifPos = gifPos;
    }

    public void setURL(String url) {
        this.sURL = url;
    }

    public void setTarget(String target) {
        this.sTarget= target;
    }

    public void setNewLine(String newline) {
        this.sNewLine= newline;
    }

    public String getGif(){ return sGif; }
    public String getGifPos(){ return sGifPos; }
    public String getURL(){ return sURL; }
    public String getTarget(){ return sTarget; }
    public String getNewLine(){ return sNewLine; }


    /**
     * An overload taking a tab and a timestamp; it does not replace the base render(JspWriter),
     * which still writes nothing for this class.
     */
    public void render(JspWriter out, String tabName, String timeStamp)
    throws IOException
    {
        String data;
        out.print("<tr><td>");

        if(sGif != null) {
            out.print("<IMG SRC=\"" + sGif + "\"" + " ");
            if (sGifPos != null) {
                out.print("ALIGN=" + sGifPos + " ");
            }
            out.print(">&nbsp;");
        }

        if(sURL != null) {
            // The parameters are joined with '&', so they extend a query string already in url.
            // The whole target is then URL-encoded in UTF-8 so its own '?', '=' and '&' stay
            // inside progress.jsp's page parameter; for example x.jsp?a=1 with tab T and timestamp
            // 5 becomes page=x.jsp%3Fa%3D1%26selection%3DT%26timeStamp%3D5.
            String targetURL = sURL + "&selection=" + tabName + "&timeStamp=" + timeStamp;
            String targetEncoded = URLEncoder.encode(targetURL, "utf-8");
            String progress = "progress.jsp?page=" + targetEncoded;
            out.print("<b><A class='link' HREF='" + progress + "'" + " " );
            if (sTarget != null)
                out.print("target='" + sTarget + "'");
            out.print(">");
            if(sData != null)
            {
              // The data is a bundle key, so a missing key gives empty link text, and
              // getResBundles must have run first.
              data = getResString(sData);
              out.print(data);
            }

            out.print("</A></b>");
            // Only the exact string true adds a line break, because compareTo is case-sensitive.
            if((sNewLine != null) && (sNewLine.compareTo("true") == 0))
                out.println("<br>");
            out.print("</td></tr><tr></tr>");
        }
        else {
            // Without a url the cell is closed with no link and no trailing empty row, and a debug
            // note is logged.
            log.debug("300900", "URL-empty link");
            out.print("</td></tr>");
        }
    }
}
