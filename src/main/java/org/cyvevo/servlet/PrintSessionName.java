/*
 * Answers GET and POST with the same fixed short text. GET first prints a trace line to standard
 * output and then delegates to doPost, which writes the text to the response writer.
 */
package org.cyvevo.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintSessionName extends HttpServlet{
	
	
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		System.out.println("In do get");
		doPost(request,response);
	}
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		
		PrintWriter out = response.getWriter();
		out.print(" "+"hello frpom print name"+" ");
	}
}
