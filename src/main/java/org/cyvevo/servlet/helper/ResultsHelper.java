/*
 * Builds HTML fragments that summarise a user's progress. getResults looks up the section's
 * description. It then lists every attempt with its percent correct for subsections 1 through 5
 * and adds an average for each. getAppletResults lists, for each question in
 * drawing_applet_tracking, whether it was completed and how many attempts it took. Both methods
 * borrow a pooled connection and return it in finally, and both log errors and rethrow them.
 */
package org.cyvevo.servlet.helper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

public class ResultsHelper {

	static Logger log = Logger.getLogger(ResultsHelper.class.getName());

	public String getResults(int sectionID, int userID) throws Exception {

		log.debug("Getting results for user: " + userID + "section " + sectionID);

		SBConnectionPoolManager sbcpm = SBConnectionPoolManager.getInstance();
		Connection conn = sbcpm.getConnection();

		StringBuffer headerBuf = new StringBuffer();
		String sectionQY = "select section_desc from header where section_id=?";
		// Stays "1" when the section has no header row. If there are several matching rows, the
		// last one read wins.
		String headerVal = "1";
		headerBuf.append("<hr>");
		try {
			PreparedStatement stmt = conn.prepareStatement(sectionQY);
			stmt.setInt(1, sectionID);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				headerVal = rs.getString(1);
			}
			rs.close();
			stmt.close();

			String query =
				"select * from user_tracking where user_id=? and section_id=? and subsection_id=? order by attempt_num";

			PreparedStatement stmt1 = conn.prepareStatement(query);
			//iterate over the set of result's

			for (int i = 1; i < 6; i++) {

				stmt1.setInt(1, userID);
				stmt1.setInt(2, sectionID);
				stmt1.setInt(3, i);
				ResultSet rs1 = stmt1.executeQuery();

				headerBuf.append("<br><br>");
				headerBuf.append("<ol>");
				headerBuf.append("<b><u>" + headerVal + "</u></b>");
				headerBuf.append("<ol>");
				headerBuf.append("<b><i>" + "SubSection " + i + "</i></b>");
				double totMarks = 0.0;
				double totPos = 0.0;
				headerBuf.append("<ol>");
				headerBuf.append(
					"<table border=\"1\"><tr>"
						+ "<th>Attempt Number</th><th>% Correct</th></tr>");
				while (rs1.next()) {
					headerBuf.append("<tr>");
					// Columns are read by position: 6 is the attempt number and 4 is the correct
					// mark. This matches the column order used by the insert in AttemptsHelper.
					headerBuf.append(
						"<td>" + rs1.getString(6) + "</td>");
					totMarks = totMarks + (double) rs1.getInt(4);
					headerBuf.append(
						"<td>" + rs1.getString(4) + "</td>");
					headerBuf.append("</tr>");

					// Each attempt adds 100 possible marks. For example, marks of 60 and 80 give
					// 140 out of 200, which is 70%. intValue truncates, so 66.67 becomes 66.
					totPos = totPos + 100.00;
				}
				headerBuf.append("<tr colspan=\"2\">");
				// totPos is zero only when no attempt rows exist. That case prints the
				// not-attempted row instead of dividing by zero.
				if (totPos > 0.0) {
					Double avg = new Double((totMarks / totPos) * 100);
					int f = avg.intValue();
					headerBuf.append(
						"<td colspan=\"2\">Average mark for this section " + f + "% </td>");

				}
				else {
					headerBuf.append(
						"<td> Section"
							+ sectionID
							+ " subsection "
							+ i
							+ " not attempted yet!! </td>");
				}
				headerBuf.append("</tr></table>");
				headerBuf.append("</ol>");
				headerBuf.append("</ol>");
				headerBuf.append("</ol>");

				rs1.close();

			}
			stmt1.close();

		} catch (Exception e) {
			log.fatal("Error in Results Helper getting the results for pictures");
			log.fatal(e.getMessage());
			e.printStackTrace();
			// Rethrown after logging so the caller sees the failure. The finally block still
			// returns the connection.
			throw e;
		} finally {
			sbcpm.returnConnection(conn);
		}

		return headerBuf.toString();
	}

	/**
	 * Returns the user's results for the interactive applet as HTML.
	 */
	public String getAppletResults(int userID) throws Exception {
		String query = "select * from drawing_applet_tracking where user_id=? order by question_id";
		log.debug("Getting Applet results for " + userID);
		StringBuffer headerBuf = new StringBuffer();
		SBConnectionPoolManager sbcpm = SBConnectionPoolManager.getInstance();
		Connection conn = sbcpm.getConnection();
		try {
			headerBuf.append("<hr>");
			headerBuf.append("<p><h2>Your progress in the interactive applet!</h2></p>");
			headerBuf.append("<br>");

			PreparedStatement stmt1 = conn.prepareStatement(query);
			//iterate over the set of result's
			stmt1.setInt(1, userID);
			ResultSet rs1 = stmt1.executeQuery();

			String answered = "Uncompleted!";
			String questionNumberStr = "";
			String attemptsStr = "";
			headerBuf.append("<ul>");
			while (rs1.next()) {

				headerBuf.append("<li>");
				// Columns are read by position: 2 is the question, 3 is the attempt count and 4 is
				// the completion flag.
				questionNumberStr = rs1.getString(2);

				attemptsStr = rs1.getString(3);
				int completed = rs1.getInt(4);
				// Only a flag of exactly 1 counts as answered. Any other value shows as
				// uncompleted.
				if (completed == 1) {
					answered = "Successfully Answered!";
				} else {
					answered = "Uncompleted!";
				}
				headerBuf.append("<b><u>Question Number:</u> " + questionNumberStr + "</b>");
				headerBuf.append("<ul>");
				headerBuf.append("<li><b>Status:</b> " + answered + "</li>");
				headerBuf.append("<li><b>Number of Attempts:</b>" + attemptsStr + "</li>");
				headerBuf.append("</ul>");
				headerBuf.append("</li>");
			}
			headerBuf.append("</ul>");
			rs1.close();
			stmt1.close();
		} catch (Exception e) {
			log.fatal("Error getting results for the interactive applet");
			log.fatal(e.getMessage());
			e.printStackTrace();
			throw e;
		} finally {
			sbcpm.returnConnection(conn);
		}

		return headerBuf.toString();
	}
}
