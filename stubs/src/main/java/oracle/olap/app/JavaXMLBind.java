/* Stand-in for the workspace manager's oracle.olap.app.JavaXMLBind (the real one is not available): only the members this project calls. */
package oracle.olap.app;

import org.w3c.dom.Document;

/**
 * Binds an XML document onto Java objects.
 */
public class JavaXMLBind {

    /**
     * Loads and parses the XML resource found next to the anchor class.
     */
    public static Document LoadDocument(Class<?> anchor, String resourceName) throws Exception {
        throw new UnsupportedOperationException("JavaXMLBind.LoadDocument: stand-in not written yet (issue 4)");
    }

    /**
     * Builds an object of javaPackage + "." + element name for each element and hands it to its
     * parent's add&lt;Element&gt; method; the root goes to the given parent.
     */
    public static void BindToJavaStr(Document document, String javaPackage, Object parent) throws Exception {
        throw new UnsupportedOperationException("JavaXMLBind.BindToJavaStr: stand-in not written yet (issue 4)");
    }
}
