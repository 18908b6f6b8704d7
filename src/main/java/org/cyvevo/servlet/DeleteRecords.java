/*
 * Deletes every user_tracking row for the user id stored in the session, then redirects to the
 * assessment page, or to the error page if the delete throws. The connection comes from the
 * SBConnectionPoolManager singleton and goes back to it in the finally block.
 */
package org.cyvevo.servlet;

import java.sql.Connection;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

/*
* This class deletes the tracking records of the current user
*/
public class DeleteRecords extends HttpServlet
{
	static Logger log = Logger.getLogger(DeleteRecords.class.getName());
	

	public void doGet(HttpServletRequest request,HttpServletResponse response) 
		throws java.io.IOException, ServletException
	{
		log.debug("In Delete Records Servlet");
		HttpSession session = request.getSession(true);
		
		int userId = ((Integer)session.getValue("userId")).intValue();
		log.debug("Deleting Records for "+userId);

		StringBuffer sb = new StringBuffer();
		//grab a connection to the DB 
		SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
		Connection conn = manager.getConnection();
		
		// The id is an int from the session, so only an integer literal is joined in; user 42
		// gives "delete from user_tracking where user_id=42".
		sb.append("delete from user_tracking where user_id="+ userId);
		
		try
		{
			
			Statement stmt = conn.createStatement();
			stmt.executeUpdate(sb.toString());
			stmt.close();
			
			
		}
		catch (Exception e)
		{
			log.fatal("Error while trying to delete results "+e.getMessage());
			GeometryProperties.redirectToErrorPage(response);
			e.printStackTrace();
			// Returning here skips the second redirect, since the error page has already been
			// sent.
			return;
		}
		finally
		{
			manager.returnConnection(conn);
		}
		// After a delete, the user ends up back on the assessment page.
		response.sendRedirect("/geometry/orthographic-projection/assessment1/assessment.html");
	}
}
