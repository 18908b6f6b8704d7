/*
 * Writes nothing to the response. GET only prints a trace line to standard output, and POST prints
 * each request parameter name on its own line without reading any values.
 */
package org.cyvevo.servlet;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Question extends HttpServlet{
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		System.out.println("In do getxxx");
	}
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		Enumeration names = request.getParameterNames();
		
		System.out.println("Hello from servlet");
		while(names.hasMoreElements()){
			String val = (String)names.nextElement();
			System.out.println("val is "+val);
			
		}
		
	}
}
