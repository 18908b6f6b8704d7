package org.cyvevo.servlet;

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

/*
* This servlet sends down the page holding the drawing applet
* 
*/
public class DrawApplet extends HttpServlet
{
	static Logger log = Logger.getLogger(DrawApplet.class.getName());
	/**
	 * These are the applet's size in pixels, written into the WIDTH and HEIGHT attributes.
	 */
	static final int WIDTH = 820;
	static final int HEIGHT = 650;
	/**
	 * Only completed rows count. With none, max() returns SQL NULL, which getInt reads as 0.
	 */
	static final String sqlMax = "select max(question_id) from drawing_applet_tracking where "+
					"user_id=? and completed=1";

	public void doGet(HttpServletRequest request,HttpServletResponse response) 
		throws java.io.IOException, ServletException
	{
		log.debug("In do get of drawapplet");
		HttpSession session = request.getSession(true);
		String userName = ((String)session.getValue("userName")).replace('*',' ');
		// The session must hold "userName" and "userId", or this throws.
		int userId = ((Integer)session.getValue("userId")).intValue();
		
		log.debug("Draw Applet requested by "+userId);
		//Have a look into the DB and see how many questions this particular
		//student has attempted !
		//grab a connection to the DB 
		SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
		Connection conn = manager.getConnection();
		
		
		int maxQuestion = 0;
		try
		{
			PreparedStatement ps = conn.prepareStatement(sqlMax);
			ps.setInt(1,userId);
			ResultSet rs = ps.executeQuery();
	
			// The aggregate gives a single row, so the loop runs once.
			while (rs.next())
			{
				maxQuestion = rs.getInt(1);
				log.debug("ok the question he last did was "+ maxQuestion);
			}
			//the next question is the one after the last completed one
			rs.close();
			ps.close();
			// If the last completed question was 3, the applet gets QNumber 4. With none completed
			// it gets 1. If the query throws first, this step is skipped and the value read so far
			// (0 if none) is sent as is.
			maxQuestion++;
			
			log.debug("OK we are sending him down "+maxQuestion);
		}
		catch (Exception e)
		{
			log.fatal("Error in sending down the drawApplet details "+e.getMessage());
			GeometryProperties.redirectToErrorPage(response);
			e.printStackTrace();
		}
		finally
		{
			manager.returnConnection(conn);
		}
		//ok now put in some html etc to show the applet
		// This is passed straight to the applet. If the "server" property is missing, it is sent
		// as the text "null".
		String serverMode = GeometryProperties.getServerMode();
		

		StringBuffer sb = new StringBuffer();
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<title>Interactive Geometry Drawing Exercise 1a</title>");
		sb.append("</head>");
		sb.append("Click <a href=\"/geometry/1.html\">here</a> for help and hints. <p>");
		sb.append("<applet CODE=org.cyvevo.draw.Next.class "+
				"archive=\"/geometry/Draw.jar\" "+
				"CODEBASE=\".\" "+
				"WIDTH="+WIDTH+" "+
				"HEIGHT="+HEIGHT+"> "+
				"<PARAM NAME=\"QNumber\" VALUE=\""+ maxQuestion + "\">"+
				"<PARAM NAME=\"UserId\" VALUE=\""+ userId +"\">"+
				"<PARAM NAME=\"ServerMode\" VALUE=\""+ serverMode +"\"></applet>");
		sb.append("</html>");
		
		response.getWriter().print(sb.toString());
				
				
	}
	
			
	
}
