/*
 * Removes every drawing_applet_tracking row for the user id held in the session, then redirects
 * the browser to the assessment page. A connection is borrowed from the SBConnectionPoolManager
 * singleton and handed back in the finally block whether the delete works or throws.
 */
package org.cyvevo.servlet;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

public class DeleteAppletResults extends HttpServlet
{

	static Logger log = Logger.getLogger(DeleteAppletResults.class.getName());
	/**
	 * The user id is bound as a parameter, and a user with no rows simply deletes nothing.
	 */
	String sql = "delete from drawing_applet_tracking where user_id=?";	
	
	public void doGet(HttpServletRequest request,HttpServletResponse response) 
		throws java.io.IOException, ServletException
	{
		log.debug("In DeleteAppletResults");
		HttpSession session = request.getSession(true);
		
		// A session with no userId makes this line throw a NullPointerException.
		int userId = ((Integer)session.getValue("userId")).intValue();
		
		log.debug("Deleting results for "+userId);
		//grab a connection to the DB 
		SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
		Connection conn = manager.getConnection();
		
		try
		{
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setInt(1,userId);
			ps.execute();
			
			ps.close();
		}
		catch (Exception e)
		{
			log.fatal("Error deleting results for user"+e.getMessage());
			GeometryProperties.redirectToErrorPage(response);
			e.printStackTrace();
			// Returning here skips the assessment redirect below, because redirectToErrorPage has
			// already sent one.
			return;
		}
		finally
		{
			manager.returnConnection(conn);
		}
				
		// After the delete, the user is sent back to the assessment page.
		response.sendRedirect("/geometry/orthographic-projection/assessment1/assessment.html");
	}
	
}
