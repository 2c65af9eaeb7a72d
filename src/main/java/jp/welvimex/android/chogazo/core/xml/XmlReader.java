/*
 * A BufferedReader subtype that gives XML input its own type.
 */
package jp.welvimex.android.chogazo.core.xml;

import java.io.BufferedReader;
import java.io.Reader;

public class XmlReader extends BufferedReader {

    public XmlReader(Reader reader) {
        super(reader);
    }
}
