package org.cyvevo.servlet;

import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

/**
 * This servlet is responsible for updating the database with the drawing applet stats for the users
 */
public class UpdateDrawingStats extends HttpServlet {

    static Logger log = Logger.getLogger(UpdateDrawingStats.class.getName());
    static final String selectTries =  "select max(attempts) from drawing_applet_tracking where user_id=? and question_id=?";
    static final String insertIntoDrawingApplet = "insert into drawing_applet_tracking values ( ?,?,?,?)";
    static final String updateDrawingApplet = "update drawing_applet_tracking set attempts=? ,completed=? where user_id=? and question_id=?";

    /**
     * Updates the database with the drawing applet stats for the user.
     * The user id, the question id and whether the answer was correct are sent in through the Request.
     * Replies with the serialized String "OK".
     * @param req
     * @param res
     * @throws java.io.IOException
     * @throws ServletException
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException, ServletException {

        log.debug("Updating drawing stats for applet");
        int userId = Integer.parseInt(req.getParameter("userId"));
        int questionId = Integer.parseInt(req.getParameter("questionId"));
        int correct = Integer.parseInt(req.getParameter("correct"));
        SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
        Connection con = manager.getConnection();
        log.debug("Updating drawing stats for " + userId);

        try{

            // Update the drawing_applet_tracking
            // check to see if the user has already attempted a question
            PreparedStatement ps = con.prepareStatement(selectTries);
            ps.setInt(1, userId);
            ps.setInt(2, questionId);
            int attempts = 0;
            ResultSet r = ps.executeQuery();
            while (r.next()) {
                attempts = r.getInt(1);
            }
            attempts++;
            r.close();
            ps.close();

            if (attempts == 1)  {
                ps = con.prepareStatement( insertIntoDrawingApplet);
                ps.setInt(1, userId);
                ps.setInt(2, questionId);
                ps.setInt(3, 1);
                ps.setInt(4, correct);
                ps.executeUpdate();
                ps.close();
            } else { // update information

                ps = con.prepareStatement ( updateDrawingApplet);
                ps.setInt(1, attempts);
                ps.setInt(2, correct);
                ps.setInt(3, userId);
                ps.setInt(4, questionId);
                ps.executeUpdate();
                ps.close();

            }

        }catch(Exception e) {
            log.fatal("Error updating the stats for the applet " + e.getMessage());
            GeometryProperties.redirectToErrorPage(res);
            e.printStackTrace();
        } finally {
            //return connection to connection pool	
            manager.returnConnection(con);
        }

        res.setContentType("text/plain");
        ObjectOutputStream os = new ObjectOutputStream(res.getOutputStream());
        os.writeObject("OK");
        os.flush();
        os.close();

    }
}
