package jp.quatenex.linemanga.android.epub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EpubXmlElement
{
    public int isRoot;
    public String name;
    public HashMap attributes;
    public String bodyString;
    public ArrayList children;

    /**
     * Searches direct children only and returns the first match, or null. value must be non-null.
     */
    public final EpubXmlElement findChildByAttribute(String attributeName, String value)
    {
        if (children != null) {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                EpubXmlElement element = (EpubXmlElement) it.next();
                if (element.attributes != null && value.equals(element.attributes.get(attributeName))) {
                    return element;
                }
            }
        }
        return null;
    }


    /**
     * Never returns null. Direct matches come first; when recursive is true, the matches under each child
     * follow, in child order.
     */
    public final List<EpubXmlElement> findChildrenByName(String childName, boolean recursive)
    {
        List arrayList = new ArrayList();
        if (children != null)
        {
            EpubXmlElement element;
            for (Iterator iterator = children.iterator(); iterator.hasNext();)
            {
                element = (EpubXmlElement)iterator.next();
                if(childName.equals(element.name)){
                    arrayList.add(element);
                }
            }
            if (recursive) {
                Iterator it2 = children.iterator();
                while (it2.hasNext()) {
                    List faEles = ((EpubXmlElement) it2.next()).findChildrenByName(childName, true);
                    if (!faEles.isEmpty()) {
                        arrayList.addAll(faEles);
                    }
                }
            }
        }
        
        return arrayList;
    }

    /**
     * When recursive is true, a direct child always wins over a deeper match. Otherwise the first match in
     * depth-first order is returned, or null.
     */
    public final EpubXmlElement findFirstChildByName(String childName, boolean recursive)
    {
        EpubXmlElement eleChild=null;
        if (children != null)
        {
            EpubXmlElement element;
            for (Iterator iterator = children.iterator(); iterator.hasNext();)
            {
                element = (EpubXmlElement)iterator.next();
                if(childName.equals(element.name))
                {
                    eleChild = element;
                    break;
                }
            }
            
            //For not finding match name totally, research this name in all children
            if (recursive && eleChild == null)
            {
                Iterator it2 = children.iterator();
                while(it2.hasNext()){
                    EpubXmlElement ele = (EpubXmlElement)it2.next();
                    eleChild = ele.findFirstChildByName(childName, true);
                    if(eleChild != null)
                        break;
                }
            }
        }
        
        return eleChild;
    }

    @Override
    public final String toString()
    {
        // Only an isRoot of exactly 1 prints as true.
        return String.format("isRoot=%b, name=%s, attributes=%s, bodyString=%s, child=%s", 
                new Object[]{Boolean.valueOf(isRoot == 1), name, attributes, bodyString, children});
    }
}
