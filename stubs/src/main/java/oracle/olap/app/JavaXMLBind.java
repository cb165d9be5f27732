/* Stand-in for the workspace manager's oracle.olap.app.JavaXMLBind (the real one is not available): only the members this project calls. */
package oracle.olap.app;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Binds an XML document onto Java objects.
 */
public class JavaXMLBind {

    /**
     * Loads and parses the XML resource found next to the anchor class.
     */
    public static Document LoadDocument(Class<?> anchor, String resourceName) throws Exception {
        try (InputStream in = anchor.getResourceAsStream(resourceName)) {
            if (in == null)
                throw new FileNotFoundException(resourceName + " not found beside " + anchor.getName());
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }

    /**
     * Builds an object of javaPackage + "." + the root element's name, hands each child element to its
     * add&lt;Element&gt;(name attribute, trimmed text) method, and hands the object to the parent's
     * add&lt;Root&gt; method. So &lt;Queries&gt;&lt;Query name="n"&gt;sql&lt;/Query&gt;&lt;/Queries&gt;
     * becomes a Queries given to parent.addQueries(Queries).
     */
    public static void BindToJavaStr(Document document, String javaPackage, Object parent) throws Exception {
        Element root = document.getDocumentElement();
        Class<?> cls = Class.forName(javaPackage + "." + root.getTagName());
        Object obj = cls.getConstructor().newInstance();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                cls.getMethod("add" + e.getTagName(), String.class, String.class)
                   .invoke(obj, e.getAttribute("name"), e.getTextContent().trim());
            }
        }
        parent.getClass().getMethod("add" + root.getTagName(), cls).invoke(parent, obj);
    }
}
