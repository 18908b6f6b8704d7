import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class Driver{

	public Driver(){
		Vector points = getPoints();
	}

	
	
/*getPoints method parse the XML file and returns a vector of TgLine objects (points in the xml file)*/
	
	public Vector getPoints(){
		Vector points = new Vector();
		try
		{
			File lfile = new File("c:\\temp\\question\\question.xml");
			FileInputStream  lFileInputStream = new FileInputStream (lfile);
			QUESTION lQuestionInstance = new QUESTION();
			lQuestionInstance = QUESTION.unmarshal(lFileInputStream);
			lFileInputStream.close();
			List lShapeList = lQuestionInstance.getSHAPE();
			// Maps PNAME to POINT across all shapes, so an edge can name a point from an earlier
			// shape, and a repeated name keeps only the last point read.
			Hashtable hashTable = new Hashtable();
			Hashtable edgeTable = new Hashtable();
			
			/*For every shape (all points belongs to a shape)*/
			for (SHAPE shape : (List<SHAPE>) lShapeList) {
				List lPointsList = shape.getPOINT();
			
				// Every point of a shape is registered before its edges, because edges find their
				// end points by name.
				for (POINT point : (List<POINT>)lPointsList){
					hashTable.put(point.getPNAME(),point);
				}
				List lEdgesList = shape.getEDGE();
				
				for (EDGE edge : (List<EDGE>)lEdgesList){
						/*Edge is specified by two points E1 and E2 */
						POINT point = ((POINT)hashTable.get(edge.getE1()));
						// Coordinates are stored as text and must be whole numbers, so a value
						// such as "1.5" stops the whole parse.
						int X = Integer.parseInt(point.getX());
						int Y = Integer.parseInt(point.getY());
						
						POINT otherPoint = ((POINT)hashTable.get(edge.getE2()));
						int X1 = Integer.parseInt(otherPoint.getX());
						int Y1 = Integer.parseInt(otherPoint.getY());

						TgLine line = new TgLine(X,Y,X1,Y1,1);

						/*Set whether part of answer*/
						if(edge.getANSWER().equalsIgnoreCase("TRUE"))
							line.setWhetherPartOfAnswer(true);

						/*Set whether the line is dotted*/
							if(edge.getTYPE().equalsIgnoreCase("DOTTED"))
								line.setIsDottted(true);
						// A line is added only after both flags are set, and in file order.
						points.addElement(line);
					}
				}
				
			}
			  catch(Exception anye) 
			{
				// Any failure ends parsing, and the caller gets the lines gathered so far, never
				// null.
				anye.printStackTrace();
			}
		
		return(points);
	}
	
	
	public static void main(String args[]){
		new Driver();
	}
}
