/*
 * Holds dial thresholds for low and upper red, yellow and green bands, plus a value and a label,
 * all as strings set by setters. Render outputs only a space, and compose ignores its input.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class DialPresentation extends Presentation {

  public String sLowRed;
  public String sLowYellow;
  public String sLowGreen;
  public String sUpGreen;
  public String sUpYellow;
  public String sUpRed;
  public String sValue;
  public String sLabel;

  /**
   * These unprefixed fields are public, but no method here reads or writes them. The setters store
   * into the s-prefixed fields above.
   */
  public String lowRed;
  public String lowYellow;
  public String lowGreen;
  public String upRed;
  public String upGreen;
  public String upYellow;
  public String value;
  public String label;

  public void setLowRed(String lowRed) {
    sLowRed = lowRed;
  }

  public void setLowYellow(String lowYellow) {
    sLowYellow = lowYellow;
  }

  public void setLowGreen(String lowGreen) {
    sLowGreen = lowGreen;
  }

  public void setUpRed(String upRed) {
    sUpRed = upRed;
  }

  public void setUpGreen(String upGreen) {
    sUpGreen = upGreen;
  }

  public void setUpYellow(String upYellow) {
    sUpYellow = upYellow;
  }

  public void setValue(String value) {
    sValue = value;
  }

  public void setLabel(String label) {
    sLabel = label;
  }

  public void render(JspWriter out) throws IOException {
    out.print(" ");
  }

  public void compose(datapresentationlist value) {}
}
