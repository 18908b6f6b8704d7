/*
 * Builds the title bar page as one HTML string and sends it for GET requests. The page carries
 * script text for finding an element by name and swapping image sources. It preloads six versions
 * of the banner image and lays out a three-column table that holds the banner. An image map turns
 * five rectangles of the banner into links, and the first five areas swap the banner on mouse over
 * and out. POST requests get no body.
 */
package org.cyvevo.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TSquare extends HttpServlet {

  /**
   * Build and send the title bar page with its image map.
   */
  public void doGet(HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException {

    // Set the content type, in this case it is html.
    res.setContentType("text/html");
    // No fragment adds a newline, and each ends in a space, so the page is sent as one line of
    // text.
    StringBuffer sb = new StringBuffer();
    sb.append("<html> ");
    sb.append("<head> ");
    sb.append("<title>tsquare.gif</title> ");
    sb.append("<meta http-equiv=\"Content-Type\" " +
              "content=\"text/html; charset=iso-8859-1\">");
    sb.append("<meta name=\"description\" content=\"Fireworks Splice HTML\">");
    sb.append("<script language=\"JavaScript\"> ");
    sb.append("<!-- hide this script from " +
              "non-javascript-enabled browsers ");
    // As written, MM_findObj looks up name n in document d. A "?" suffix selects a parent frame,
    // and the search falls back to document.all, then each form, then each layer's document
    // recursively, returning the first match or a falsy value.
    sb.append("function MM_findObj(n, d) { //v3.0 ");
    sb.append("var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0" +
              "&&parent.frames.length) { ");
    sb.append("d=parent.frames[n.substring(p+1)].document; n=" +
              "n.substring(0,p);} ");
    sb.append("if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;" +
              "i++) x=d.forms[i][n]; ");
    sb.append("for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=MM_findObj(n,d" +
              ".layers[i].document); return x; ");
    sb.append("} ");
    sb.append("/* Functions that swaps images. */ ");
    // As written, MM_swapImage reads its arguments in triples of element name, an unused slot and
    // a new source. For each element found, it records the element in document.MM_sr, saves the
    // first original src in oSrc and sets the new src.
    sb.append("function MM_swapImage() { //v3.0 ");
    sb.append("var i,j=0,x,a=MM_swapImage.arguments; document.MM_sr=new " +
              "Array; for(i=0;i<(a.length-2);i+=3) ");
    sb.append("if ((x=MM_findObj(a[i]))!=null){document.MM_sr[j++]=x; if(!x" +
              ".oSrc) x.oSrc=x.src; x.src=a[i+2];} ");
    sb.append("} ");
    sb.append("// stop hiding --> ");
    sb.append("</script> ");
    sb.append("</head> ");
    sb.append("<body bgcolor=\"#ffffff\" topmargin=\"7\" " +
              "background=\"back1.gif\" onload=\"\"> ");
    // The 1100 width matches the shim row below only loosely; the shims fix the columns at 1093, 7
    // and 1 pixels.
    sb.append("<table border=\"0\" cellpadding=\"0\" cellspacing=" +
              "\"0\" width=\"1100\"> ");
    sb.append("<!-- fwtable fwsrc=\"tsquare.png\" fwbase=\"tsquare.gif\" --> ");
    sb.append("<script language=\"JavaScript\"> ");
    sb.append("<!-- hide ");
    // Preloads the base banner as f1 and the rollover frames f2 to f6, each 1093 by 40 to match
    // the banner cell.
    sb.append("if (document.images) { ");
    sb.append("tsquare_r1_c1_f6 = new Image(1093 ,40); tsquare_r1_c1_f6.src" +
              " = \"tsquare_r1_c1_f6.gif\"; ");
    sb.append("tsquare_r1_c1_f1 = new Image(1093 ,40); tsquare_r1_c1_f1.src" +
              " = \"tsquare_r1_c1.gif\"; ");
    sb.append("tsquare_r1_c1_f5 = new Image(1093 ,40); tsquare_r1_c1_f5.src" +
              " = \"tsquare_r1_c1_f5.gif\"; ");
    sb.append("tsquare_r1_c1_f4 = new Image(1093 ,40); tsquare_r1_c1_f4.src" +
              " = \"tsquare_r1_c1_f4.gif\"; ");
    sb.append("tsquare_r1_c1_f3 = new Image(1093 ,40); tsquare_r1_c1_f3.src" +
              " = \"tsquare_r1_c1_f3.gif\"; ");
    sb.append("tsquare_r1_c1_f2 = new Image(1093 ,40); tsquare_r1_c1_f2.src" +
              " = \"tsquare_r1_c1_f2.gif\"; ");
    sb.append("} ");
    sb.append("// stop hiding --> ");
    sb.append("</script> ");
    sb.append("<tr> ");
    // Each shim image pins one column's width at a height of 1, so later cells cannot resize the
    // columns.
    sb.append("<!-- Shim row, height 1. --> ");
    sb.append("<td><img src=\"shim.gif\" width=\"1093\" height=\"1\" border=" +
              "\"0\"></td> ");
    sb.append("<td><img src=\"shim.gif\" width=\"7\" height=\"1\" border=" +
              "\"0\"></td> ");
    sb.append("<td><img src=\"shim.gif\" width=\"1\" height=\"1\" border=" +
              "\"0\"></td> ");
    sb.append("</tr> ");
    sb.append("<tr valign=\"top\"><!-- row 1 --> ");
    // The usemap value must match the map name further down, with a leading "#", or the clickable
    // areas have no effect.
    sb.append("<td><img name=\"tsquare_r1_c1\" src=\"tsquare_r1_c1.gif\" " +
              "width=\"1093\" height=\"40\" border=\"0\" usemap=" +
              "\"#m_tsquare_r1_c1\"></td> ");
    // Spans both rows, so its height of 55 equals row 1's 40 plus row 2's 15.
    sb.append("<td rowspan=\"2\"><img name=\"tsquare_r1_c2\" " +
              "src=\"tsquare_r1_c2.gif\" width=\"7\" height=\"55\" border=" +
              "\"0\"></td> ");
    // The 1-pixel shim column holds row 1 at 40 pixels and row 2 at 15, matching the banner slices
    // beside it.
    sb.append("<td><img src=\"shim.gif\" width=\"1\" height=\"40\" border=" +
              "\"0\"></td> ");
    sb.append("</tr> ");
    sb.append("<tr valign=\"top\"><!-- row 2 --> ");
    sb.append("<td><img name=\"tsquare_r2_c1\" src=\"tsquare_r2_c1.gif\" " +
              "width=\"1093\" height=\"15\" border=\"0\"></td> ");
    sb.append("<td><img src=\"shim.gif\" width=\"1\" height=\"15\" border=" +
              "\"0\"></td> ");
    sb.append("</tr> ");
    // Area coordinates are x1,y1,x2,y2 in pixels within the 1093 by 40 banner image.
    sb.append("<map name=\"m_tsquare_r1_c1\"> ");
    // The help rectangle runs from 756 to 794 across and 14 to 23 down, so it is 38 by 9 pixels.
    // Over it the banner shows frame f6, and moving off restores the base image; the link opens in
    // the frame named content.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" target=\"content\" " +
              "onMouseOut=\"MM_swapImage('tsquare_r1_c1',''," +
              "'tsquare_r1_c1.gif',1);\"  onMouseOver=\"MM_swapImage" +
              "('tsquare_r1_c1','','tsquare_r1_c1_f6.gif',1);\"  > ");
    // The site map goes through the Show servlet with name=site_map, shows frame f5 on hover and
    // loads into the content frame.
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"/geometry/Show?name=site_map\" target=\"content\" " +
              "onMouseOut=\"MM_swapImage('tsquare_r1_c1',''," +
              "'tsquare_r1_c1.gif',1);\"  onMouseOver=\"MM_swapImage" +
              "('tsquare_r1_c1','','tsquare_r1_c1_f5.gif',1);\"  > ");
    // The tallest rectangle, 189 to 310 across and 7 to 32 down (121 by 25 pixels), uses frame f4
    // and loads the projection page into content.
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" target=\"content\" " +
              "onMouseOut=\"MM_swapImage('tsquare_r1_c1',''," +
              "'tsquare_r1_c1.gif',1);\"  onMouseOver=\"MM_swapImage" +
              "('tsquare_r1_c1','','tsquare_r1_c1_f4.gif',1);\"  > ");
    // Uses frame f3 and loads about through the Show servlet into the content frame.
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"/geometry/Show?name=about\" target=\"content\" " +
              "onMouseOut=\"MM_swapImage('tsquare_r1_c1',''," +
              "'tsquare_r1_c1.gif',1);\"  onMouseOver=\"MM_swapImage" +
              "('tsquare_r1_c1','','tsquare_r1_c1_f3.gif',1);\"  > ");
    // The only area with target _top, so index.htm replaces the whole window rather than one
    // frame; its hover frame is f2.
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" href=" +
              "\"index.htm\" target=\"_top\" " +
              "onMouseOut=\"MM_swapImage('tsquare_r1_c1','','" +
              "tsquare_r1_c1.gif',1);\"  onMouseOver=\"MM_swapImage" +
              "('tsquare_r1_c1','','tsquare_r1_c1_f2.gif',1);\"  > ");
    // From here on, twelve groups repeat the same five rectangles in the same order (help, site
    // map, projection, about, index) with plain links and no target or rollover. Where areas
    // overlap, browsers use the first one listed, so clicks land on the five areas above.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    // This group's site map and about links point at static .htm files, while the areas above
    // reach them through the Show servlet.
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" href=" +
              "\"index.htm\" > ");
    // The second group is identical to the first, coordinates and links included.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" href=" +
              "\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" href=" +
              "\"index.htm\" > ");
    // The third group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" href=" +
              "\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" href=" +
              "\"index.htm\" > ");
    // The fourth group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" href=" +
              "\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" href=" +
              "\"index.htm\" > ");
    // The fifth group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" href=" +
              "\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" href=" +
              "\"index.htm\" > ");
    // The sixth group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" href=" +
              "\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" " +
              "href=\"index.htm\" > ");
    // The seventh group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" " +
              "href=\"index.htm\" > ");
    // The eighth group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" " +
              "href=\"index.htm\" > ");
    // The ninth group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" href=\"index.htm\" > ");
    // The tenth group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" " +
              "href=\"index.htm\" > ");
    // The eleventh group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" " +
              "href=\"index.htm\" > ");
    // The twelfth and last group is the same five areas again.
    sb.append("<area shape=\"rect\" coords=\"756,14,794,23\" " +
              "href=\"help.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"666,14,736,24\" " +
              "href=\"site_map.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"189,7,310,32\" " +
              "href=\"orthographic_projection.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"116,14,165,24\" " +
              "href=\"about.htm\" > ");
    sb.append("<area shape=\"rect\" coords=\"54,14,96,24\" " +
              "href=\"index.htm\" > ");
    // The map closes inside the table, after the last row.
    sb.append("</map> ");
    sb.append("</table> ");
    sb.append("</body> </html> ");

    // Writes the full page to standard output on every request, in addition to sending it to the
    // client.
    System.out.println(sb.toString());
    // Send the page back to the client.
    res.getWriter().print(sb.toString());
  }

  /**
   * Empty, so a POST returns a response with no body.
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException {
  }
}
