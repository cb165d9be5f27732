/* Part of the stand-in for the database server (the real one is not available): the package DBMS_CUBE's EXPORT_XML, as an H2 function. */
package standin;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DBMS_CUBE.EXPORT_XML(name): the XML document of a cube dimension, built from the OLAP catalog
 * tables of SYS (catalog.sql). Called as "begin dbms_cube.export_xml(?,?); end;" through the
 * driver stand-in, which hands the document back through the OUT CLOB.
 */
public final class DbmsCube {

    private DbmsCube() {
    }

    /**
     * The dimension OWNER.DIMENSION (a name without owner is in the current user's schema):
     * Metadata > StandardDimension or TimeDimension > Hierarchy > LevelHierarchy[Name] >
     * HierarchyLevel[DimensionLevel], levels from the top, > HierarchyLevelMap[KeyExpression,
     * JoinCondition] > AttributeMap[Name, Expression]. An unknown dimension is an error.
     */
    public static String exportXml(Connection conn, String objectName) throws SQLException {
        // Takes one name; a comma-separated list, which the real DBMS_CUBE.EXPORT_XML accepts, is
        // read here as a single name.
        String name = objectName.trim().toUpperCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        String owner = dot < 0 ? conn.getMetaData().getUserName() : name.substring(0, dot);
        String dimensionName = name.substring(dot + 1);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element dimension;
            try (PreparedStatement statement = conn.prepareStatement(
                     "SELECT DIMENSION_TYPE FROM SYS.OLAP_DIMENSION WHERE OWNER = ? AND DIMENSION_NAME = ?")) {
                statement.setString(1, owner);
                statement.setString(2, dimensionName);
                ResultSet rs = statement.executeQuery();
                // Only cube dimensions are looked up here: a cube's name gives this error, whereas
                // the real procedure also exports cubes.
                if (!rs.next())
                    throw new SQLException("Cube dimension " + owner + "." + dimensionName + " does not exist");
                dimension = add(add(doc, "Metadata"), "TIME".equals(rs.getString(1)) ? "TimeDimension" : "StandardDimension");
                dimension.setAttribute("Owner", owner);
                dimension.setAttribute("Name", dimensionName);
            }
            try (PreparedStatement statement = conn.prepareStatement(
                     "SELECT H.HIERARCHY_NAME, L.LEVEL_NAME, L.KEY_EXPRESSION, L.JOIN_CONDITION, M.ATTRIBUTE_NAME, M.EXPRESSION "
                     + "FROM SYS.OLAP_HIERARCHY H "
                     + "LEFT JOIN SYS.OLAP_HIER_LEVEL L ON L.OWNER = H.OWNER AND L.DIMENSION_NAME = H.DIMENSION_NAME AND L.HIERARCHY_NAME = H.HIERARCHY_NAME "
                     + "LEFT JOIN SYS.OLAP_ATTRIBUTE_MAP M ON M.OWNER = L.OWNER AND M.DIMENSION_NAME = L.DIMENSION_NAME "
                     + "AND M.HIERARCHY_NAME = L.HIERARCHY_NAME AND M.LEVEL_NAME = L.LEVEL_NAME "
                     + "WHERE H.OWNER = ? AND H.DIMENSION_NAME = ? ORDER BY H.HIERARCHY_NAME, L.ORDER_NUM, M.ATTRIBUTE_NAME")) {
                statement.setString(1, owner);
                statement.setString(2, dimensionName);
                ResultSet rs = statement.executeQuery();
                String hierarchyName = null;
                String levelName = null;
                Element hierarchy = null;
                Element levelMap = null;
                while (rs.next()) {
                    if (!rs.getString(1).equals(hierarchyName)) {
                        hierarchyName = rs.getString(1);
                        levelName = null;
                        hierarchy = add(add(dimension, "Hierarchy"), "LevelHierarchy");
                        hierarchy.setAttribute("Name", hierarchyName);
                    }
                    if (rs.getString(2) != null && !rs.getString(2).equals(levelName)) {
                        levelName = rs.getString(2);
                        Element level = add(hierarchy, "HierarchyLevel");
                        level.setAttribute("DimensionLevel", levelName);
                        levelMap = rs.getString(3) == null ? null : add(level, "HierarchyLevelMap");
                        if (levelMap != null) {
                            levelMap.setAttribute("KeyExpression", rs.getString(3));
                            if (rs.getString(4) != null)
                                levelMap.setAttribute("JoinCondition", rs.getString(4));
                        }
                    }
                    if (levelMap != null && rs.getString(5) != null) {
                        Element attributeMap = add(levelMap, "AttributeMap");
                        attributeMap.setAttribute("Name", rs.getString(5));
                        attributeMap.setAttribute("Expression", rs.getString(6));
                    }
                }
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter xml = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(xml));
            return xml.toString();
        }
        catch (ParserConfigurationException | TransformerException e) {
            throw new SQLException("Cannot write the XML of " + owner + "." + dimensionName, e);
        }
    }

    private static Element add(Node parent, String name) {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        return (Element) parent.appendChild(doc.createElement(name));
    }
}
