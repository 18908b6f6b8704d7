/*
 * Reads and records numbered attempts in the user_tracking table, where rows are keyed by section,
 * subsection and user. getCurrentAttempt only reads and returns the next attempt number.
 * updateUserTracking computes that same next number and inserts a row carrying it. getNumAttempts
 * counts rows on a connection the caller supplies, while the other two borrow one from the pool
 * and give it back. Every method logs and swallows its errors and returns whatever value it had
 * reached.
 */
package org.cyvevo.servlet.helper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;
import org.cyvevo.db.SBConnectionPoolManager;

public class AttemptsHelper {
	static Logger log = Logger.getLogger(AttemptsHelper.class.getName());

	/**
	 * Returns one more than the highest stored attempt number. For example, stored attempts 1, 2
	 * and 3 give 4, and no rows gives 1. A failed query also yields 1.
	 */
	public int getCurrentAttempt(int sectionID, int SubsectionID, int userID) {
		//get current attempt number for that section
		int attempt = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("select max(attempt_num) from user_tracking where ");
		sb.append("section_id=" + sectionID + " AND ");
		sb.append("subsection_id=" + SubsectionID);
		sb.append(" AND user_id=" + userID);

		//now get the connection

		Statement stmt = null;
		Connection con = null;
		ResultSet rs = null;
		SBConnectionPoolManager sbcpm = SBConnectionPoolManager.getInstance();

		try {
			con = sbcpm.getConnection();
			stmt = con.createStatement();
			rs = stmt.executeQuery(sb.toString());

			if (rs.next()) {
				String currentAtt = rs.getString(1);
				// max() over no matching rows still returns one row, holding NULL, so attempt
				// stays 0 here.
				if (currentAtt != null) {
					attempt = Integer.parseInt(currentAtt);
				}
			}

			rs.close();
			stmt.close();
		}
		catch (Exception e) {
			log.fatal("Error in updating getting the users current Attempt Num." + e.getMessage());
			log.fatal("Parameters are :");
			log.fatal("SectionId is : " + sectionID);
			log.fatal("Subsection is: " + SubsectionID);
			log.fatal("User id is   : " + userID);
			e.printStackTrace();
		}
		finally {
			// Runs whether or not the query succeeded, so the pooled connection goes back on every
			// path.
			sbcpm.returnConnection(con);
		}
		return (attempt + 1);
	}

	/**
	 * Returns the attempt number it wrote. For example, a stored maximum of 2 leads to inserting a
	 * row with 3 and returning 3. If the read fails, the insert never runs and the method returns
	 * 0.
	 */
	public int updateUserTracking(int correct, int sectionID, int SubsectionID, int userID) {
		StringBuffer sb = new StringBuffer();
		log.debug("Updating user-tracking for " + userID);
		sb.append("select max(attempt_num) from user_tracking where ");
		sb.append("section_id=" + sectionID + " AND ");
		sb.append("subsection_id=" + SubsectionID);
		sb.append(" AND user_id=" + userID);
		int attempt = 0;
		//now get the connection
		Statement stmt = null;
		Connection con = null;
		ResultSet rs = null;
		SBConnectionPoolManager sbcpm = SBConnectionPoolManager.getInstance();
		try {
			con = sbcpm.getConnection();
			stmt = con.createStatement();
			rs = stmt.executeQuery(sb.toString());

			if (rs.next()) {
				String currentAtt = rs.getString(1);

				if (currentAtt != null) {
					attempt = Integer.parseInt(currentAtt);
					log.debug("Current Attempt is " + attempt);
				}
			}

			rs.close();
			rs = null;
			// Incremented before the insert, so the new row takes the next number after the
			// current maximum.
			attempt++;
			//update the user_tracking table
			int complete = 0;

			StringBuffer stmtBuf = new StringBuffer();
			// There is no column list, so the values must follow the table's column order: user,
			// section, subsection, correct, complete, attempt. complete is always 0 here.
			stmtBuf.append("insert into user_tracking values ( ");
			stmtBuf.append(
				userID
					+ ","
					+ sectionID
					+ ","
					+ SubsectionID
					+ ","
					+ correct
					+ ","
					+ complete);
			stmtBuf.append("," + attempt + ")");

			stmt.execute(stmtBuf.toString());
			stmt.close();
		}
		catch (Exception e) {
			log.fatal("In AttemptsHelperClass");
			log.fatal("Error in updating the usertracking." + e.getMessage());
			log.fatal("Parameters are :");
			log.fatal("SectionId is : " + sectionID);
			log.fatal("Subsection is: " + SubsectionID);
			log.fatal("User id is   : " + userID);
			e.printStackTrace();
		}
		finally {
			sbcpm.returnConnection(con);
		}

		return attempt;
	}

	/**
	 * Uses the caller's connection and never returns it to the pool, so the caller keeps
	 * ownership. Returns 0 if the query fails.
	 */
	public int getNumAttempts(int SectionID, int SubsectionID, int UserID, Connection conn) {
		int retVal = 0;

		String query =
				"select count(*) from user_tracking where user_id="
				+ UserID
				+ " and section_Id="
				+ SectionID
				+ " and subsection_Id="
				+ SubsectionID;

		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();
			rs = st.executeQuery(query);
			// count(*) yields exactly one row, so this loop body runs once.
			while (rs.next()) {
				retVal = rs.getInt(1);
			}

			st.close();
			rs.close();

		}
		catch (Exception sqle) {

			log.fatal("Exception getting Num of Attempts for XSL");
			log.fatal("Parameters were:");
			log.fatal("SectionId : " + SectionID);
			log.fatal("SubsectionID : " + SubsectionID);
			log.fatal("User ID :" + UserID);
			log.fatal("Connection was " + conn.toString());
			log.fatal("Error in getting Max attempts " + query);
			sqle.printStackTrace();
		}

		return retVal;

	}
}
