/*
 * Shows a welcome page for a name and school sent from a previous form, echoing the name back and
 * offering a Register and Login button. The button's form posts the same name and school, as
 * newusername and newschool, to /geometry/newuser, which creates the account; the page text points
 * guests back to the login page instead. Only GET produces the page, and both values pass through
 * escapeHtml before they are written.
 */
package org.cyvevo.servlet;

import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Display's a Web Page for unknown Users. Returns new users greetings and gives them a "Register and Login button".
 * Guest users can return back to the Login Page and press Guest.
 */
public class unknown_user extends HttpServlet {

    /**
     * Generates the Web page
     * @param req - HttpServletRequest
     * @param res - HttpServletResponse
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException, ServletException {

        // The content type is set before getWriter is called, because the writer takes its
        // encoding from it.
        res.setContentType("text/html");

        // Get the user Name and School form the previous form submit
        String username = req.getParameter("username");
        // Either parameter may be absent; escapeHtml then returns null, and the string
        // concatenation below writes the text "null" into the page and the hidden field.
        String school = req.getParameter("school");

        // Print the name and school of the User to the console
        System.out.println("In TitleBox username is " + username);
        // These lines go to standard output, not to a log4j logger.
        System.out.println("In TitleBox school is " + school);

        StringBuffer strBuff = new StringBuffer();
        strBuff.append("<html>");
        strBuff.append("<head><title>Interactive Geometry Introduction Page</title></head>");
        strBuff.append("<body background=back1.gif>");
        strBuff.append("<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">");
        strBuff.append("<tr><td width=\"25%\"><p align=\"center\"><img src=\"title.gif\" align=\"center\" width=\"180\" height=\"41\" vspace=\"0\" hspace=\"0\"></p></td>");
        strBuff.append("<td width=\"50%\"><h2 align=\"center\"><b><font face=\"Book Antiqua\">WELCOME </font></b></h2>");
        strBuff.append("<h2 align=\"center\"><b><font face=\"Book Antiqua\">TO THE <img border=\"0\" src=\"interactive.gif\" width=\"178\" height=\"18\"> GEOMETRY</font></b></h2>");
        strBuff.append("<h2 align=\"center\"><b><font face=\"Book Antiqua\">EDUCATIONAL WEBSITE</font></b></h2></td><td width=\"25%\">");
        strBuff.append("<p align=\"center\"><img src=\"title.gif\" align=\"center\" width=\"180\" height=\"41\" vspace=\"0\" hspace=\"0\"></p>");
        strBuff.append("</td></tr></table><hr>");
        // The name is escaped, so a value like <b> appears as literal text rather than as markup.
        strBuff.append("<p align=\"left\">WELCOME <b><u>" + escapeHtml(username) + "</u></b> to the INTERACTIVE GEOMETRY EDUCATIONAL WEBSITE.</p>");
        strBuff.append("<p align=\"left\">If you have not Visited and Registered with this Website before,");
        strBuff.append("you can continue on and do so now.<br>If you are just browsing you can return to the Login page and ");
        strBuff.append("use the &quot;Guest&quot; Login.<br>If you have Logged into this Website before ");
        strBuff.append("you may have entered incorrect Login Details. Click back on your browser to try ");
        strBuff.append("again.  </p>");
        strBuff.append("<p align=\"left\">&nbsp;Click &quot;Register&quot; to register with this website and log");
        strBuff.append("in.  </p>");
        strBuff.append("<p align=\"left\">You will recieve a print out of your results with your Name, ");
        strBuff.append("School and ");
        strBuff.append("results at the end of the Website.</p>");
        // The hidden field names must stay newusername and newschool, the names that newuser reads
        // with getParameter.
        strBuff.append("<form action=\"/geometry/newuser\" method=\"POST\">");
        strBuff.append("<div align=\"right\"><input type=\"submit\" value=\"Register and Login >>\" align=\"right\">" );
        // Escaping the double quote keeps a value such as a"b from closing the value attribute
        // early; it is written as a&quot;b.
        strBuff.append("<input type=\"hidden\" name=\"newusername\" value=\"" +  escapeHtml(username) + "\">");
        strBuff.append("<input type=\"hidden\" name=\"newschool\" value=\"" + escapeHtml(school) + "\">");
        strBuff.append("</div></form></body></html>");

        PrintWriter out = res.getWriter();
        out.print(strBuff.toString());

    }

    /**
     * not implemented
     * @param req
     * @param res
     * @throws java.io.IOException
     * @throws ServletException
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException, ServletException{
    }

    /**
     * Escapes the HTML special characters of a value written into the page
     */
    private static String escapeHtml(String value) {
        // Returns null for null input; otherwise each of <, >, &, " and ' becomes its entity, so
        // "x<y" becomes "x&lt;y", and every other character is copied unchanged.
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
