/*
 * Creates XML pull parsers over an XmlReader, and opens an XmlReader on a byte stream that skips a
 * leading byte-order mark, so parsing starts at the first real character.
 */
package jp.welvimex.android.chogazo.core.util;

import android.util.Xml;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.welvimex.android.chogazo.core.xml.XmlReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {

    public static @NonNull XmlPullParser createPullParser(@NonNull XmlReader reader) throws XmlPullParserException {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        return parser;
    }

    /**
     * InputStreamからXmlReaderを取得します。
     * テキストの先頭にBOM（U+FEFF）がある場合は読み飛ばします。
     */
    public static @NonNull XmlReader openXmlReader(@NonNull InputStream inputStream) throws IOException {
        // Without an explicit charset, InputStreamReader decodes with the platform default
        // charset.
        final XmlReader xmlReader = new XmlReader(new InputStreamReader(inputStream));
        xmlReader.mark(1);
        if ((char) xmlReader.read() != '\uFEFF') {
            xmlReader.reset();
        }
        return xmlReader;
    }
}
