package org.cyvevo.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.cyvevo.servlet.GeometryProperties;

/*
* Keeps a pool of NumCons database connections, shared by every servlet.
* DBIMPL=HSQL opens the embedded HSQL database from the copy that
* GeometryProperties.setUpHSQL makes in the temp dir; any other DBIMPL opens
* the server database DB_NAME at DB_HOST as DB_USER/DB_PASS.
*/
public class SBConnectionPoolManager
{
	static Logger log = Logger.getLogger(SBConnectionPoolManager.class.getName());
	static SBConnectionPoolManager instance = null;

	Vector freeConnections = new Vector();

	private SBConnectionPoolManager()
	{
		for (int i = 0; i < GeometryProperties.getNumDbCons(); i++)
		{
			Connection con = newConnection();
			if (con != null)
				freeConnections.addElement(con);
		}
		log.info("Connection pool holds " + freeConnections.size() + " connections");
	}

	public static synchronized SBConnectionPoolManager getInstance()
	{
		if (instance == null)
			instance = new SBConnectionPoolManager();
		return instance;
	}

	/**
	 * Some paths never return their connection, so an empty pool opens a new one.
	 */
	public synchronized Connection getConnection()
	{
		if (freeConnections.isEmpty())
			return newConnection();
		Connection con = (Connection)freeConnections.lastElement();
		freeConnections.removeElementAt(freeConnections.size() - 1);
		return con;
	}

	/**
	 * The pool keeps at most NumCons connections; one beyond that is closed.
	 */
	public synchronized void returnConnection(Connection con)
	{
		if (con == null)
			return;
		if (freeConnections.size() < GeometryProperties.getNumDbCons())
		{
			freeConnections.addElement(con);
			return;
		}
		try
		{
			con.close();
		}
		catch (Exception e)
		{
			log.fatal("Cannot close a connection " + e.getMessage());
		}
	}

	private Connection newConnection()
	{
		try
		{
			if ("HSQL".equalsIgnoreCase(GeometryProperties.getDBImpl()))
			{
				Class.forName("org.hsqldb.jdbc.JDBCDriver");
				String db = GeometryProperties.getTempDir() + "/" + GeometryProperties.getHSQLName().replaceAll("\\.script$", "");
				return DriverManager.getConnection("jdbc:hsqldb:file:" + db, "SA", "");
			}
			Class.forName("org.mariadb.jdbc.Driver");
			return DriverManager.getConnection("jdbc:mariadb://" + GeometryProperties.getDBHost() + "/" + GeometryProperties.getDBName(),
					GeometryProperties.getDBUserName(), GeometryProperties.getDBPassword());
		}
		catch (Exception e)
		{
			log.fatal("Cannot open a connection to the database " + e.getMessage());
			return null;
		}
	}
}
