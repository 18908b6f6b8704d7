/*
 * Handles a posted feedback form and stores at most one comment row per user. It reads the user id
 * from the session plus five answers and a comment, then checks user_comment for a row for that
 * user. If a row exists it answers with a refusal; otherwise it inserts one row and answers with
 * thanks. The pooled connection is borrowed before the database work and handed back in the
 * finally block on every path. On any exception the error page is sent and the HTML built so far
 * is dropped.
 */
package org.cyvevo.servlet;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

public class SubmitComment extends HttpServlet {

  GeometryProperties props = null;
  static Logger log = Logger.getLogger(SubmitComment.class);
  /**
   * Eight placeholders filled in table column order: user id, five answers, a fixed "q6" value,
   * then the comment.
   */
  static String sql = "insert into user_comment values (?,?,?,?,?,?,?,?)";
  String userSql = "select * from user_comment where user_id=?";


  /**
   * This is the method that will be called when the servlet container gets
   * a post request for this servlet.
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException {

    log.debug("Submitting Comments");

    // Get the userId
    HttpSession session = req.getSession(true);
    // Expects the session to hold an Integer stored under "userId".
    Integer id = (Integer) session.getValue("userId");
    int userId = id.intValue();

    String question1 = "";
    String question2 = "";
    String question3 = "";
    String question4 = "";
    String question5 = "";

    // Read the form fields.
    question1 = req.getParameter("question1");
    question2 = req.getParameter("question2");
    question3 = req.getParameter("question3");
    question4 = req.getParameter("question4");
    question5 = req.getParameter("question5");
    String comment = req.getParameter("comment");

    // Check the comments length
    if (comment.length() > 255) {
      comment = comment.substring(0, 255);
    }

    log.debug("User " + userId +" is submitting a comment");

    // Get connection pool.
    SBConnectionPoolManager cpm = SBConnectionPoolManager.getInstance();

    // Get a connection from the pool.
    Connection con = cpm.getConnection();

    // Buffer to handle the output.
    StringBuffer sb = new StringBuffer();
    sb.append("<html> <body background=\"/geometry/back1.gif\">");

    try {

      PreparedStatement userPs = con.prepareStatement(userSql);
      userPs.setInt(1, userId);
      ResultSet userRs = userPs.executeQuery();
      boolean hasComment = false;
      // Only the presence of a row matters, so any number of matches gives the same result as one.
      while (userRs.next()) {
        hasComment = true;
      }
      userRs.close();
      userPs.close();
      if (hasComment) {
        sb.append("<br>Sorry you have already added a comment !!</br>");
        sb.append("Please click <a href=\"/geometry/site_map.htm\">" +
                  "here </a> to return to the site map");

      } else {
        PreparedStatement ps = con.prepareStatement(sql);
        ps.setInt(1,userId);
        ps.setString(2,question1);
        ps.setString(3,question2);
        ps.setString(4,question3);
        ps.setString(5,question4);
        ps.setString(6,question5);
        // Column seven always gets the literal "q6" rather than a form value.
        ps.setString(7, "q6");
        ps.setString(8,comment);
        ps.executeUpdate();
        ps.close();
        sb.append("Thanks for adding your comment. It will help improve " +
                  "this website.");
        sb.append("Please click <a href=\"/geometry/site_map.htm\">" +
                  "here </a> to return to the site map.");
      }
    } catch (Exception e) {
      log.fatal("Error while trying to insert comments into the database");
      log.fatal(e.getMessage());
      // The return stops the page buffer from being written after the error page, while the
      // finally block still returns the connection.
      GeometryProperties.redirectToErrorPage(res);
      e.printStackTrace();
      return;
    } finally {
      // Return the connection to the pool.
      cpm.returnConnection(con);
    }
    // This is appended after the try; a failed database step has sent the error page instead.
    sb.append("</body></html>");
    res.getWriter().write(sb.toString());
  }
}
