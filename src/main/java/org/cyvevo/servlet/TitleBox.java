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
        HttpSession session = req.getSession(true);

        Integer userId = (Integer)session.getValue("userId");
        String strSql = "select username from user where id=" + userId;

        String username  = "";

        SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
        con = manager.getConnection();

        try {

            // a visitor who has not logged in gets the box without a name
            if (userId != null) {
                statement= con.createStatement();
                rs = statement.executeQuery(strSql);
                while(rs.next()){ username = rs.getString(1);}
                rs.close();
                statement.close();
            }

        }catch(Exception e) { e.printStackTrace();}

        log.debug("In TitleBox Servlet. Set username to: " + username );

        StringBuffer strBuff1 = new StringBuffer();
        strBuff1.append("<html> ");
        strBuff1.append("<head> ");
        strBuff1.append("<title>Title Box</title> ");
        strBuff1.append("</head> ");
        strBuff1.append("<body topmargin=\"7\" background=\"titlebox_.gif\"> ");
        strBuff1.append("<table width=\"185\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"> ");
        strBuff1.append("<tr align=\"center\"> ");
        strBuff1.append("<td height=\"17\" colspan=\"2\"><font size=\"1\">Subject Matter</font></td> ");
        strBuff1.append("</tr> ");
        strBuff1.append("<tr align=\"center\"> ");
        strBuff1.append("<td width=\"93\"><font size=\"1\">Name:");
        strBuff1.append(escapeHtml(username));
        strBuff1.append("</font></td> ");
        strBuff1.append("<td width=\"92\"><font size=\"1\">Date: ");
        strBuff1.append("<SCRIPT Language=\"JavaScript\">");
        strBuff1.append("var today = new Date(); ");
        strBuff1.append("var year = today.getYear(); ");
        strBuff1.append("if(year<1000) year+=1900; ");
        strBuff1.append("document.write(today.getDate() + \"/\" + (today.getMonth()+1) + \"/\" + year)");
        strBuff1.append("</SCRIPT>");
        strBuff1.append("</font></td> ");
        strBuff1.append("</tr> ");
        strBuff1.append("</table> ");
        strBuff1.append("<img src=\"title.gif\" width=\"180\" height=\"41\" vspace=\"0\" hspace=\"0\"> ");
        strBuff1.append("</body> ");
        strBuff1.append("</html> ");

        PrintWriter out = res.getWriter();
        out.print(strBuff1.toString());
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
