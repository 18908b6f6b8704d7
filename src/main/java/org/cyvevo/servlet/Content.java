/*
 * Answers GET requests by passing the name "content", the response and the web application's root
 * path on disk to ServletUtils.SendFile.
 */
package org.cyvevo.servlet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
* This servlet sends the content page
*/
public class Content extends HttpServlet
{
	
	public void doGet(HttpServletRequest request,HttpServletResponse response) 
		throws java.io.IOException, ServletException
	{
		
		// getRealPath("") turns the context root into a file-system path, which SendFile gets as
		// its base.
		ServletUtils.SendFile("content",response,getServletContext().getRealPath(""));
		
	}
	
	public void doPost(HttpServletRequest request,HttpServletResponse response) 
		throws java.io.IOException, ServletException
	{
		
	}
}
