/*
 * Checks how DimensionDO.parseMappingFromXML turns a dimension's exported XML into each level's
 * LevelMapDO. parse builds a CUSTOMER dimension with a GEOGRAPHY hierarchy of REGION and CITY
 * levels and two attributes. It wraps the given level elements in the XML envelope, parses them
 * with GLOBAL as the schema, and returns both maps. level writes one level's XML, and map flattens
 * a map into one string to compare. One test covers plain column mappings; the other covers
 * expressions that the parse marks unsupported.
 */
package oracle.olapdv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import oracle.olapdv.olap.model.AttributeDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;

/** The parse of a dimension's exported XML into each level's source mapping. */
class DimensionXmlTest {

    /**
     * The levels are added REGION first and CITY second, so the returned array holds the REGION
     * map at index 0 and the CITY map at index 1.
     */
    static LevelMapDO[] parse(String maps) throws Exception {
        DimensionDO dim = new DimensionDO("CUSTOMER");
        HierarchyDO hier = new HierarchyDO("GEOGRAPHY");
        hier.addLevelDO(new LevelDO(hier, "REGION"));
        hier.addLevelDO(new LevelDO(hier, "CITY"));
        dim.addHierarchyDO(hier);
        AttributeDO desc = new AttributeDO("LONG_DSC");
        // Only LONG_DSC carries the LONG_DESCRIPTION role. The first test shows that the long
        // description column comes from the attribute map with that role, even when the XML spells
        // its name in lower case.
        desc.setAttributeRole("LONG_DESCRIPTION");
        dim.setAttributeDOs(new ArrayList<>(Arrays.asList(new AttributeDO("SHORT_DSC"), desc)));
        dim.setXMLString("<Metadata><StandardDimension Name=\"CUSTOMER\"><Hierarchy><LevelHierarchy Name=\"GEOGRAPHY\">" + maps
                         + "</LevelHierarchy></Hierarchy></StandardDimension></Metadata>");
        // GLOBAL is the owner given to a key expression that names no schema, as REGION's
        // CUSTOMER_REGION.REGION_ID shows.
        dim.parseMappingFromXML("GLOBAL");
        return new LevelMapDO[] { hier.getLevelDOFromName("REGION").getLevelMapDO(), hier.getLevelDOFromName("CITY").getLevelMapDO() };
    }

    /**
     * A null join leaves out the JoinCondition attribute. An empty string still writes
     * JoinCondition="", which the second test uses for REGION.
     */
    static String level(String name, String key, String join, String attributes) {
        return "<HierarchyLevel DimensionLevel=\"" + name + "\"><HierarchyLevelMap KeyExpression=\"" + key + "\""
            + (join == null ? "" : " JoinCondition=\"" + join + "\"") + ">" + attributes + "</HierarchyLevelMap></HierarchyLevel>";
    }

    /**
     * Unset fields print as the word null, so a level with no parent column ends its string with
     * "null".
     */
    static String map(LevelMapDO m) {
        return m.getOwner() + " " + m.getTableName() + " " + m.getColumnName() + " " + m.getLongDescriptionColumnName() + " " + m.getParentColumnName();
    }

    @Test
    void keyDescriptionAndJoinConditionOfEachLevel() throws Exception {
        // REGION has no join, so its parent column stays null. CITY's join names REGION_ID on
        // CUSTOMER_REGION and PARENT_ID on CUSTOMER_CITY, and PARENT_ID is taken because
        // CUSTOMER_CITY is CITY's key table.
        LevelMapDO[] maps = parse(
            level("REGION", "CUSTOMER_REGION.REGION_ID", null,
                  "<AttributeMap Name=\"SHORT_DSC\" Expression=\"GLOBAL.CUSTOMER_REGION.REGION_ABBR\"/>"
                  + "<AttributeMap Name=\"long_dsc\" Expression=\"GLOBAL.CUSTOMER_REGION.REGION_DSC\"/>")
            + level("CITY", "GLOBAL.CUSTOMER_CITY.CITY_ID", "GLOBAL.CUSTOMER_REGION.REGION_ID = GLOBAL.CUSTOMER_CITY.PARENT_ID",
                    "<AttributeMap Name=\"LONG_DSC\" Expression=\"GLOBAL.CUSTOMER_CITY.CITY_DSC\"/>"));
        // no owner in the key: the schema's; the long description is the attribute of that role
        assertEquals("GLOBAL CUSTOMER_REGION REGION_ID REGION_DSC null", map(maps[0]));
        // the parent column is the join column on the level's own table, whichever side it is on
        assertEquals("GLOBAL CUSTOMER_CITY CITY_ID CITY_DSC PARENT_ID", map(maps[1]));
        // Both levels here map to plain owner.table.column expressions, so both key and
        // description are supported.
        assertTrue(maps[1].isKeyColumnMapSupported() && maps[1].isDescColumnMapSupported());
    }

    @Test
    void expressionsThatAreNotPlainColumnsAreUnsupported() throws Exception {
        LevelMapDO[] maps = parse(
            level("REGION", "GLOBAL.CUSTOMER_REGION.REGION_ID", "",
                  "<AttributeMap Name=\"LONG_DSC\" Expression=\"GLOBAL.CUSTOMER_REGION.UPPER(REGION_DSC)\"/>")
            + level("CITY", "GLOBAL.CUSTOMER_CITY.CITY_ID || 'X'", "GLOBAL.CUSTOMER_CITY.PARENT_ID = GLOBAL.CUSTOMER_REGION.REGION_ID",
                    "<AttributeMap Name=\"LONG_DSC\" Expression=\"GLOBAL.CUSTOMER_CITY.CITY_DSC\"/>"));
        // REGION's key is a plain column even though its join is an empty string. Only its
        // description, wrapped in UPPER, fails the check.
        assertTrue(maps[0].isKeyColumnMapSupported());
        assertFalse(maps[0].isDescColumnMapSupported());
        // CITY's key, a concatenation with a literal, is unsupported, but its text is still kept
        // as the column name.
        assertFalse(maps[1].isKeyColumnMapSupported());
        assertTrue(maps[1].isDescColumnMapSupported());
        // the quote is doubled for the SQL the name is shown in
        assertEquals("CITY_ID || ''X''", maps[1].getColumnName());
        // Here the level's own table is on the left of the join, the reverse of the first test,
        // and the parent column is still PARENT_ID.
        assertEquals("PARENT_ID", maps[1].getParentColumnName());
    }
}
