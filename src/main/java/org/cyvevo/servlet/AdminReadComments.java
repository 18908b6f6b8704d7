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
*  This servlet reads the comments left by students and formats
*  them up for the website admin to look at
*/
public class AdminReadComments extends HttpServlet
{
	static Logger log = Logger.getLogger(AdminReadComments.class.getName());
	/**
	 * The select * makes each column's position follow the table's own column order, so reordering
	 * the table's columns changes which value appears under each header below.
	 */
	static final String sql = "select * from user_comment";
	static final String headerUserId = "User ID";
	static final String headerQ1 = "Website Useful?";
	static final String headerQ2="Added or Removed";
	static final String headerQ3 = "Use Again";
	static final String headerQ4 = "Tell other people";
	static final String headerQ5="Dislikes";
	static final String headerComments="User Comments";
	static final String tableHeader=
		"<tr><td><b>"+headerUserId+"</b></td>"+
		"<td><b>"+headerQ1+"</b></td>"+
		"<td><b>"+headerQ2+"</b></td>"+
		"<td><b>"+headerQ3+"</b></td>"+
		"<td><b>"+headerQ4+"</b></td>"+
		"<td><b>"+headerQ5+"</b></td>"+
		"<td><b>"+headerComments+"</b></td></tr>";

	/**
	 * Entries 0 to 5 pair with result columns 1 to 6 and entry 6 pairs with column 8, so column 7
	 * is never shown. A new header needs its own matching getString line.
	 */
	static final String[] headers = 
	{
		"<b>User Id:</b>",
		"<b>Website Useful?</b>",
		"<b>Added or Removed ?</b>",
		"<b>Use Again ?</b>",
		"<b>Tell other people ?</b>",
		"<b>Dislikes ?</b>",
		"<b>Comments ?</b>"
		
	};
	
	
	public void doGet(HttpServletRequest request,HttpServletResponse response) 
		throws java.io.IOException, ServletException
	{
		//first let's check to see if the person that is 
		//running us is the admin user !
		HttpSession session=request.getSession(true);
		//get the user stuff here 
		String userName = ((String)session.getValue("userName")).replace('*',' ');
		// Both "userName" and "userId" must already be in the session. If either is missing, the
		// cast or method call throws before any page is built.
		int userId = ((Integer)session.getValue("userId")).intValue();
				
		boolean adminUser = false;
		StringBuffer messages = new StringBuffer();
		messages.append("<html> <body background=\"/geometry/back1.gif\">");
		
		log.debug("In the Admin Servlet");
		log.debug("userId is "+userId);
		log.debug("userName is "+userName);
		//First check to see if this user is the admin user type
		if ((userName.equals("Administrator")) && (userId==-1))
		{
			adminUser = true;
		}
		//if they are not then get them out of here !!
		if (!adminUser)
		{
			log.fatal("WARNING ! "+ userName+ " trying to log into the admin comments servlet" );
			messages.append("<html>");
			messages.append("<br>Not Authorised to view this section!");
			messages.append("<br>Please click <a href=\"/geometry/help.htm\">here</a> to return. ");
			messages.append ("</body></html>");

		}//if they get this far then they must be Admin
		else 
		{
			messages.append ("<p>Here are the comments that users have posted so far <p>");
			log.debug("Admin Logged in and getting comments");
			//then we will need to get the comments and output them !!!	
			//grab a connection to the DB 
			SBConnectionPoolManager manager = SBConnectionPoolManager.getInstance();
			Connection conn = manager.getConnection();
			
			try
			{//grab the results !
				PreparedStatement ps = conn.prepareStatement(sql);
				ResultSet rs = ps.executeQuery();
	
				while (rs.next())
				{
					// Each comment row gets its own bordered table. When there are no rows, only
					// the intro paragraph is shown.
					messages.append("<table border=\"1\" width=\"80%\">");
					//output the comments in a nice format !
					messages.append("<tr><td>"+headers[0]+"</td><td>" + escapeHtml(rs.getString(1))+ "</td></tr>");
					messages.append("<tr><td>"+headers[1]+"</td><td>" + escapeHtml(rs.getString(2))+ "</td></tr>");
					messages.append("<tr><td>"+headers[2]+"</td><td>" + escapeHtml(rs.getString(3))+ "</td></tr>");
					messages.append("<tr><td>"+headers[3]+"</td><td>" + escapeHtml(rs.getString(4))+ "</td></tr>");
					messages.append("<tr><td>"+headers[4]+"</td><td>" + escapeHtml(rs.getString(5))+ "</td></tr>");
					messages.append("<tr><td>"+headers[5]+"</td><td>" + escapeHtml(rs.getString(6))+ "</td></tr>");
					messages.append("<tr><td>"+headers[6]+"</td><td>" + escapeHtml(rs.getString(8))+ "</td></tr>");
					messages.append ("</table>");
					messages.append("<p>");
										
					
				}
				//close down the resultset and statement for this query ! 
				//valuable resources ! 
				rs.close();
				ps.close();
				
				messages.append("</body></html>");
			}
			catch (Exception e)
			{//if you can't read out the comments.
				
				log.fatal("Error while reading comments for Admin");
				log.fatal(e.getMessage());
				GeometryProperties.redirectToErrorPage(response);
				e.printStackTrace();
			}
			finally
			{
				// The connection goes back to the pool on every path, including a failed query.
				manager.returnConnection(conn);
			}

		}
		response.getWriter().write(messages.toString());
	}

	/**
	 * Escapes the five HTML-special characters so text from the database shows as literal text in
	 * cells and attributes. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String s)
	{
		// A null column becomes the text "null" here instead of throwing.
		String text = String.valueOf(s);
		// The length is only a starting capacity. Each escape adds characters and grows the
		// buffer.
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
} //end class definition
