/*
 * Reads an EPUB package's META-INF/container.xml to find its OPF package document, and serves
 * package entries through a FileProvider. getPublication parses container.xml once and records
 * each OPF rootfile. While parsing, it sets legacyConverted from a marker comment, and the first
 * rootfile then backs a cached EpubPublicationImpl. getInputStream checks legacyConverted, so
 * XHTML is only rewritten after getPublication has run. Subclasses supply openStream and
 * getContentSize.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.welvimex.android.mars.core.FileProvider;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Represents reflowable contents of EPUB format.
 */
public abstract class AbstractReflowableEpubContainer implements Container, StreamOpener {

  /**
   * Matches a link tag whose first attribute is rel="stylesheet" in double quotes, with any
   * whitespace around the equals sign and inside the quotes.
   */
  public static final Pattern STYLESHEET_LINK = Pattern.compile(
      "<link\\s+rel\\s*=\\s*\\\"\\s*stylesheet\\s*\\\"", Pattern.DOTALL);

  /**
   * Same shape, but rel holds "alternate stylesheet"; group 1 captures the word alternate.
   */
  public static final Pattern ALTERNATE_STYLESHEET_LINK = Pattern.compile(
    "<link\\s+rel\\s*=\\s*\\\"\\s*(alternate)\\s+stylesheet\\s*\\\"",
    Pattern.DOTALL);

  /**
   * Used for entry, OPF and navigation reads; container.xml itself is read through openStream
   * directly.
   */
  public final EpubStreamOpener streamOpener = new EpubStreamOpener(this);

  /**
   * <p>Return a FileProvider that provides access to entries of the EPUB package.</p>
   *
   * <p>Type: FileProvider (implement)</p>
   */
  @NonNull
  public final FileProvider getFileProvider() {
    // Each call returns a new provider bound to this container: sizes come from getContentSize and
    // streams from streamOpener.
    return new FileProvider() {
      public long getContentSize(@NonNull String path) {
        return AbstractReflowableEpubContainer.this.getContentSize(path);
      }
      public boolean isScrambled(@NonNull String path) {
        // Lower-cases the path first, so "cover.JPG" and "a.jpeg" give true and "a.png" gives
        // false.
        return path.toLowerCase().matches("^.*\\.jpe?g$");
      }
      @Nullable
      public InputStream getInputStream(@NonNull String path)
          throws IOException {
        //-----------------------------------------------------------------------------------------
        // [処　理]
        //   ファイルを読み込み、各要素ごとの入力ストリームを返す。
        //   convert済みEPUBの場合、ストリームをバッファに読み込み、
        //   stylesheetの値を加工して新しくストリームを生成して返す。
        //-----------------------------------------------------------------------------------------
        InputStream stream;

        try {
          // A missing entry gives null rather than an exception; other IOExceptions reach the
          // caller.
          stream = AbstractReflowableEpubContainer.this.streamOpener.openStream(path);
        } catch (FileNotFoundException e) {
          return null;
        }

        // legacyConverted is only set by getPublication, so before that runs every entry is
        // returned unchanged. The test is a plain suffix check: "a.xhtml" qualifies but "a.html"
        // does not.
        if (AbstractReflowableEpubContainer.this.legacyConverted && path.endsWith("xhtml")) {
          // Decodes with the platform default charset; the result is re-encoded as UTF-8 below.
          BufferedReader br = new BufferedReader(new InputStreamReader(stream));

          StringBuilder sb = new StringBuilder();
          String line;
          try {
            // readLine strips every kind of line terminator, so the rebuilt text uses "\n"
            // throughout and always ends with one.
            while ((line = br.readLine()) != null) {
              sb.append(line);
              sb.append("\n");
            }
          } catch (FileNotFoundException e) {
            return null;
          } finally {
            try {
              // Closing the reader also closes the original stream; a failure while closing is
              // ignored.
              br.close();
            } catch (IOException e) {}
          }

          String data = sb.toString();
          Matcher m = null;
          {
            m = STYLESHEET_LINK.matcher(data);
            boolean bFind1st = m.find();

            m = ALTERNATE_STYLESHEET_LINK.matcher(data);
            boolean bFind2nd = m.find();
            // Only when there is no plain stylesheet link but there is an alternate one is the
            // first alternate link promoted. For example, <link rel="alternate stylesheet" becomes
            // <link rel="stylesheet"; the other attributes stay as they were.
            if (!bFind1st && bFind2nd) {
              data = data.replaceFirst("<link\\s+rel\\s*=\\s*\\\"\\s*(alternate)\\s+stylesheet\\s*\\\"",
                                       "<link rel=\"stylesheet\"");
            }
          }

          // The returned stream holds the whole rewritten document in memory.
          stream = new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
        }
        return stream;
      }
    };
  }

  /**
   * <p>特定の要素の実体サイズを返す。</p>
   *
   * @param path 要素のパス
   * @return 要素の実体サイズ（byte）
   */
  public abstract long getContentSize(@NonNull String path);

  //-----------------------------------------------------------------------------------------------
  // EPUB Publication の実現。
  //-----------------------------------------------------------------------------------------------

  public final NonLinearSpineItemMode nonLinearMode = NonLinearSpineItemMode.SHOWN_AS_NORMAL_PAGES;
  public PageProgressionDirection pageProgressionDirection = PageProgressionDirection.LEFT_TO_RIGHT;

  /**
   * <p>EPUB Publication を返す。</p>
   *
   * <p>EPUB Publication の実態は OPF パッケージドキュメントのことである。</p>
   *
   * <p>OPF パッケージドキュメントの取得・解析に失敗するなどして EPUB Publication が生成されなかった場合、null を返す。</p>
   *
   * @return 生成された EPUB Publication。生成されなかった場合は null
   */
  @Nullable
  public final EpubPublication getPublication() {
    // rootFiles stays null until the first call and is never reset, so container.xml is parsed at
    // most once. A read or parse failure leaves the list empty, or holding the rootfiles seen so
    // far, and later calls do not retry.
    if (rootFiles == null) {
      rootFiles = new ArrayList<RootFile>();

      // Try-with-resources closes the stream whatever the outcome.
      try (InputStream inputStream = openStream(FORMAT_CONTAINER_XML_PATH)) {
        DefaultHandler2 handler2 = new DefaultHandler2() {
          @Override
          public InputSource resolveEntity(String name, String publicId, String baseURI,
                                           String systemId) throws SAXException, IOException {
            // Every external entity resolves to empty text, so the parser reads nothing from
            // outside the package.
            return new InputSource(new StringReader(""));
          }

          @Override
          public void comment(char[] chars, int start, int length) throws SAXException {
            String data = new String(chars, start, length);
            super.comment(chars, start, length);
            //-------------------------------------------------------------------------------------
            // Converter: release_12341234 ...
            //-------------------------------------------------------------------------------------
            boolean isConverted = false;
            // The prefix " Converter: release_" is 20 characters, so substring(20, 28) is the
            // eight-digit number. For example, " Converter: release_20120101 x" gives 20120101,
            // which is at or below 20121122 and marks the package as legacy converted.
            boolean  tringVer = data.matches(" Converter: release_[1-9][0-9]{7} .*");
            if( tringVer ) {
              int ver = Integer.parseInt(data.substring(20, 28));
              if( ver <= 20121122 ) {
                isConverted = true;
              }
            }

            // Each comment overwrites the flag, so the last comment in container.xml decides; a
            // later comment that does not match resets it to false.
            legacyConverted = isConverted;
          }

          @Override
          public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            // Namespace awareness is turned on below, so uri and localName are filled in; rootfile
            // elements outside the OCF container namespace are skipped.
            if (uri.equals(XML_NAMESPACE_OCF_CONTAINER) && "rootfile".equals(localName)) {
              String fullPath = attributes.getValue("full-path");
              String mediaType = attributes.getValue("media-type");

              // Entries without full-path, or with another media type, are ignored. The id read
              // here is the xml:id attribute, and RootFile does not keep it.
              if (fullPath != null && "application/oebps-package+xml".equals(mediaType)) {
                String id = attributes.getValue(XMLConstants.XML_NS_URI, "id");
                rootFiles.add(new RootFile(id, fullPath));
              }
            }
          }
        };

        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        setOptionalFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setOptionalFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setOptionalFeature(factory,
            "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser parser = factory.newSAXParser();
        XMLReader reader = parser.getXMLReader();
        // Registering the handler as the lexical handler is what makes comment() receive
        // callbacks; parse() only installs it as the content handler.
        reader.setProperty(FORMAT_LEXICAL_HANDLER_PROPERTY_KEY, handler2);

        parser.parse(inputStream, handler2);
      } catch (SAXException e) {
      } catch (ParserConfigurationException e) {
        // A parser that cannot be configured is treated as fatal, while SAX and I/O failures are
        // swallowed.
        throw new Error(e);
      } catch (IOException e) {
      }
    }

    // Also covers a container.xml with no usable rootfile.
    if (rootFiles.isEmpty()) {
      return null;
    }

    try {
      // Only the first rootfile is used; any further ones are kept but not consulted.
      RootFile rootFile = rootFiles.get(0);
      // The publication is created once per rootfile and reused. If the root path is not relative,
      // the constructor throws, null is returned, and the next call tries again.
      if (rootFile.publication == null) {
        rootFile.publication = new EpubPublicationImpl(streamOpener, rootFile.fullPath);
      }
      return rootFile.publication;
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Features the parser does not recognize or support are skipped, so the factory can still build
   * a parser.
   */
  private static void setOptionalFeature(SAXParserFactory factory, String name, boolean value)
      throws ParserConfigurationException {
    try {
      factory.setFeature(name, value);
    } catch (SAXNotRecognizedException | SAXNotSupportedException e) {
    }
  }

  /**
   * null means container.xml has not been read yet.
   */
  public ArrayList<RootFile> rootFiles = null;
  // convert済み判定　false であれば、not convert EPUB、もしくは not EPUB
  public boolean legacyConverted = false;
  /**
   * <p>container.xml の rootfile 要素を表す。</p>
   *
   * <p>EpubPublicationImpl の実体をこの RootFile に持つ。</p>
   */
  public final class RootFile {
    /**
     * Location of the OPF document relative to the package root, as given by full-path.
     */
    public final String fullPath;
    /**
     * Filled lazily by getPublication.
     */
    public EpubPublication publication;

    public RootFile(String id, String fullPath) {
      this.fullPath = fullPath;
    }
  }

  private static final String FORMAT_CONTAINER_XML_PATH = "META-INF/container.xml";
  private static final String FORMAT_LEXICAL_HANDLER_PROPERTY_KEY
      = "http://xml.org/sax/properties/lexical-handler";

  /**
   * {@code META-INF/container.xml} における rootfile 要素の名前空間名。
   */
  private static final String XML_NAMESPACE_OCF_CONTAINER
      = "urn:oasis:names:tc:opendocument:xmlns:container";
}
