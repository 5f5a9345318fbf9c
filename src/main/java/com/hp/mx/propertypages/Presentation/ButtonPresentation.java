/*
 * Renders a clickable button that calls the buttonUrl script function with a configured URL.
 * Caption, URL, color, width, height and alignment come from an attribute table or from setters.
 * Render writes only a debug entry unless both caption and URL are set.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspWriter;

public class ButtonPresentation extends Presentation {
  String sColor;
  String sWidth;
  String sHeight;
  String sCaption;
  String sUrl;
  String sAlign;

  logger log;

  public ButtonPresentation() {
	  log = new logger();
  }

  public ButtonPresentation(Hashtable attributes) {
    log = new logger();

    setColor((String)attributes.get("color"));
    setWidth((String)attributes.get("width"));
    setHeight((String)attributes.get("height"));
    setCaption((String)attributes.get("caption"));
    setURL((String)attributes.get("url"));
    setAlign((String)attributes.get("align"));

  }

  /**
   * Same field setup as the table-only constructor, done after the base class receives the parsed
   * type, data, origin and attributes.
   */
  public ButtonPresentation(int inType, String inData, String inPresOrigin, Hashtable attributes) {
    super(inType, inData,inPresOrigin,attributes );
    log = new logger();
    setColor((String)attributes.get("color"));
    setWidth((String)attributes.get("width"));
    setHeight((String)attributes.get("height"));
    setCaption((String)attributes.get("caption"));
    setURL((String)attributes.get("url"));
    setAlign((String)attributes.get("align"));
  }

  public void setColor(String color) {
    sColor = color;
  }

  public void setWidth(String width) {
    sWidth = width;
  }

  public void setHeight(String height) {
    sHeight = height;
  }

  public void setCaption(String caption) {
    sCaption = caption;
  }

  public void setURL(String url) {
    sUrl = url;
  }

  public void setAlign(String align) {
    sAlign = align;
  }

  public String getColor() {
    return sColor;
  }

  public String getWidth() {
    return sWidth;
  }

  public String getHeight() {
    return sHeight;
  }

  public String getCaption() {
    return sCaption;
  }

  public String getURL() {
    return sUrl;
  }

  public String getAlign() {
    return sAlign;
  }

public void render(JspWriter out) throws IOException {
  if ((sCaption == null) || (sUrl == null)) log.debug("300100","button-no caption");
  else {
    // The script tag that defines buttonUrl is written on every render, so once per button on the
    // page.
    out.println("<script type='text/javascript' language='JavaScript' src='button.js'></script>");

    if (sAlign != null) out.println("<p align='"+sAlign+"'>");

    out.print("<button ");
    // Height is only written inside the width style, so a height without a width is dropped. For
    // example, width 100px and height 20px give style='width:100px;height:20px'.
    if (sWidth != null) {
      out.print("style='width:");
      out.print(sWidth);
      if (sHeight != null) out.print(";height:" + sHeight);
      out.print("'");
    }

    out.print(" onClick=\"buttonUrl('");
    out.print(sUrl);
    out.print("'");
    out.println(");\">");

    out.print("<b>");
    out.print(sCaption);
    out.println("</b></button><p>");
  }
}

  /**
   * Does nothing, because this presentation takes no data from the list.
   */
  public void compose(datapresentationlist value) {}
}
