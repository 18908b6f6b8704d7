/*
 * Renders the small title frame. It reads the user's id from the session, looks up that user's
 * name through a pooled connection, and writes an HTML table holding the name, a date computed in
 * the browser and the title image. The name lookup runs only when the session holds an id, and a
 * failed lookup leaves the name empty so the page is still written. doPost sends the same page as
 * doGet.
 */
package org.cyvevo.servlet;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

/**
 * This servlet is responsible for generating the Title Box which displays the title image, User Name, and the current date.
 */
public class TitleBox extends HttpServlet  {

    static Logger log = Logger.getLogger(TitleBox.class.getName());

    /**
     * Generates the Page and sends it back to the end user
     * @param req - HttpServletRequest
     * @param res - HttpServletResponse
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException, ServletException {

        ResultSet rs = null;
        Statement statement = null;
        Connection con = null;
        res.setContentType("text/html");
        // Passing true creates a session when none exists, so session is never null here, though a
        // new session holds no userId.
        HttpSession session = req.getSession(true);

        // getValue returns null for an unset attribute, which marks a visitor who has not logged
        // in; a value under this key that is not an Integer makes the cast throw.
        Integer userId = (Integer)session.getValue("userId");
        // The query text is built before the null check, so a missing id would give "id=null", but
        // the query runs only when userId is set.
        String strSql = "select username from user where id=" + userId;

        // Stays empty when there is no id, no matching row or the query throws.
        String username  = "";

        SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
        // A connection is taken even for visitors without an id, and it goes back to the pool only
        // after the page is written.
        con = manager.getConnection();

        try {

            // a visitor who has not logged in gets the box without a name
            if (userId != null) {
                statement= con.createStatement();
                rs = statement.executeQuery(strSql);
                // If several rows match, the last one's name wins; a NULL column gives a null
                // name.
                while(rs.next()){ username = rs.getString(1);}
                rs.close();
                statement.close();
            }

        }catch(Exception e) { e.printStackTrace();}

        log.debug("In TitleBox Servlet. Set username to: " + username );

        StringBuffer strBuff = new StringBuffer();
        strBuff.append("<html> ");
        strBuff.append("<head> ");
        strBuff.append("<title>Title Box</title> ");
        strBuff.append("</head> ");
        strBuff.append("<body topmargin=\"7\" background=\"titlebox_.gif\"> ");
        strBuff.append("<table width=\"185\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"> ");
        strBuff.append("<tr align=\"center\"> ");
        strBuff.append("<td height=\"17\" colspan=\"2\"><font size=\"1\">Subject Matter</font></td> ");
        strBuff.append("</tr> ");
        strBuff.append("<tr align=\"center\"> ");
        strBuff.append("<td width=\"93\"><font size=\"1\">Name:");
        // escapeHtml turns a null name into null, which StringBuffer.append writes as the text
        // "null".
        strBuff.append(escapeHtml(username));
        strBuff.append("</font></td> ");
        strBuff.append("<td width=\"92\"><font size=\"1\">Date: ");
        strBuff.append("<SCRIPT Language=\"JavaScript\">");
        strBuff.append("var today = new Date(); ");
        // Where getYear counts from 1900 the value is below 1000 and gets 1900 added; getMonth is
        // zero-based, so January prints as 1, in day/month/year order.
        strBuff.append("var year = today.getYear(); ");
        strBuff.append("if(year<1000) year+=1900; ");
        strBuff.append("document.write(today.getDate() + \"/\" + (today.getMonth()+1) + \"/\" + year)");
        strBuff.append("</SCRIPT>");
        strBuff.append("</font></td> ");
        strBuff.append("</tr> ");
        strBuff.append("</table> ");
        strBuff.append("<img src=\"title.gif\" width=\"180\" height=\"41\" vspace=\"0\" hspace=\"0\"> ");
        strBuff.append("</body> ");
        strBuff.append("</html> ");

        PrintWriter out = res.getWriter();
        out.print(strBuff.toString());
        //return connection to connection pool
        manager.returnConnection(con);

    }

    /**
     * Just calls doGet
     * @param req
     * @param res
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException, ServletException {
        doGet(req,res);
    }

    /**
     * Escapes the HTML special characters of a value written into the page
     */
    private static String escapeHtml(String value) {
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
