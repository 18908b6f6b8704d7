/*
 * Registers a user and then logs them in. doPost reads the new name and school, takes one more
 * than the largest id in the user table, inserts the trimmed values with that id, and returns a
 * page whose onload handler posts the name and school to /geometry/Login. doGet forwards to
 * doPost, which is synchronized on the servlet instance, so two requests to it cannot both read
 * the same largest id before inserting. Any failure, including a missing parameter, is logged with
 * the values gathered so far and sends the client to the error page.
 */
package org.cyvevo.servlet;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

/**
 * Class that is responsible for creating a new user, returning a welcome screen and logging them in
 * through the Login servlet.
 */
    public class newuser extends HttpServlet {

    static Logger log = Logger.getLogger(newuser.class.getName());
    /**
     * The insert gives no column list, so the table's columns must be, in order, the name, school,
     * email and id that doPost binds.
     */
    static String strSql = "insert into user values (?,?,?,?)";

    /**
     * Calls doPost
     * @param req - HttpServletRequest
     * @param res - HttpServletResponse
     */
    public void doGet (HttpServletRequest req, HttpServletResponse res) throws java.io.IOException, ServletException {
        doPost(req, res);
    }

    /**
     * Creates the new user and returns a page that submits the login for them
     * @param req - HttpServletRequest
     * @param res - HttpServletResponse
     */
    public synchronized void doPost(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException, ServletException{

        log.info("Creating a new User");	
        String  username = req.getParameter("newusername");
        String  school = req.getParameter("newschool");

        log.debug("New User Logging in");
        log.debug("newusername=" + username);
        log.debug("newschool=" + school);

        ResultSet rs = null;
        Statement statement = null;
        Connection con = null;
        SBConnectionPoolManager manager = null;
        // Stays 0 if the query returns no row; on an empty table max(id)+1 is NULL, which getInt
        // reads as 0, so the first user gets id 0.
        int maxId = 0;

        try {

            manager = SBConnectionPoolManager.getInstance();
            con = manager.getConnection();

            // Find the Max User Id
            String getMaxUserId = "select max(id) +1 from user";
            statement = con.createStatement();
            rs = statement.executeQuery(getMaxUserId);

            // With stored ids 1 through 7 the query gives 8, which becomes the new user's id.
            while(rs.next()) { maxId = rs.getInt(1); }
            rs.close();
            statement.close();

            //return connection to connection pool	
            manager.returnConnection(con);
            //get another connection
            con = manager.getConnection();

            // The email column is filled with the fixed text "@" because no address is asked for.
            String emailId = "@";
            // Create a new User with the given Details and the generated UserId
            PreparedStatement ps = con.prepareStatement(strSql);
            ps.setEscapeProcessing(true);
            // A missing parameter throws here on trim, which leads to the catch block and the
            // error page before any row is written.
            ps.setString(1, username.trim() );
            ps.setString(2, school.trim() );
            ps.setString(3, emailId );
            ps.setInt(4, maxId);

            ps.execute();
            ps.close();

            StringBuffer strBuff = new StringBuffer	();

            strBuff.append("<html><head><title>Interactive Geometry Introduction Page</title></head>");
            // The onload handler submits the FormHit form at once, so the user sees this page only
            // until Login answers.
            strBuff.append("<body onload=\"document.FormHit.submit()\" background=\"back1.gif\">");
            strBuff.append("<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">");
            strBuff.append("<tr><td width=\"25%\"><p align=\"center\"></p></td>");
            strBuff.append("<td width=\"50%\"><h2 align=\"center\"><b><font face=\"Book Antiqua\">WELCOME </font></b></h2>");
            strBuff.append("<h2 align=\"center\"><b><font face=\"Book Antiqua\">TO THE INTERACTIVE GEOMETRY</font></b></h2>");
            strBuff.append("<h2 align=\"center\"><b><font face=\"Book Antiqua\">EDUCATIONAL WEBSITE</font></b></h2></td>");
            strBuff.append("<td width=\"25%\"><p align=\"center\"></p></td></tr></table><hr>");
            strBuff.append("<p align=\"center\">Please Wait while your Account is been Set up. Take note of the details you logged in with, as you will need your Name and School to Log in to this website again.</p>");
            strBuff.append("<table border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" width=\"5%\">");
            strBuff.append("<tr><td width=\"100%\"><form action=\"/geometry/Login\" name=\"FormHit\" method=\"POST\">");
            strBuff.append("<p align=\"center\">");
            // The values sit inside double-quoted attributes and are escaped; a school such as Tom
            // & Co is written as Tom &amp; Co, and the browser decodes it back before posting.
            strBuff.append("<input type=\"hidden\" name=\"username\" value=\"" + escapeHtml(username) + "\">");
            strBuff.append("<input type=\"hidden\" name=\"school\" value=\"" + escapeHtml(school) + "\"></p></form></body>");

            PrintWriter out = res.getWriter();
            out.print(strBuff.toString());
        }catch(Exception e) {
            log.fatal("Error in creating a new user " + e.getMessage());
            log.fatal("Parameters are ");
            log.fatal("New UserName: " + username );
            log.fatal("New School  : " + school);
            log.fatal("Max Id      : " + maxId );
            GeometryProperties.redirectToErrorPage(res);
            e.printStackTrace();
        }
        finally {
            //return connection to connection pool	
            manager.returnConnection(con);
        }

        log.info("Finished creating a new User");


    }

    /**
     * Escapes the HTML special characters of a value written into the page
     */
    private static String escapeHtml(String value) {
        // Null comes back unchanged; any character other than the five listed is copied as is.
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
