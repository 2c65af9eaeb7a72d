/*
 * Reads META-INF/container.xml through openEntry to find the container's package documents, then
 * builds publications from them on demand. The root-file list is parsed once, on the first call to
 * getPublication or getPublicationById, and kept in rootFiles. Each RootFile caches the
 * EPUBPublicationImpl it builds from this container and its full path, so repeated lookups return
 * the same object.
 */
package com.talbeza.util.epub;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class AbstractOCFContainer implements OCFContainer {

    /**
     * Null until the first lookup; after that it is a list, possibly empty, that is never rebuilt,
     * so a failed parse is not retried.
     */
    private List<RootFile> rootFiles = null;

    /**
     * Keeps only rootfile elements in the container namespace that have a full-path and the media
     * type application/oebps-package+xml, in document order. Their xml:id becomes the id and may
     * be null. The list is assigned before parsing starts, so after a SAX or I/O error it still
     * holds any entries found before the failure.
     */
    private void loadRootFiles() {
        if (rootFiles == null) {
            rootFiles = new ArrayList<RootFile>();
            try {
                InputStream in = openEntry("META-INF/container.xml");
                try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // Namespace awareness is what fills uri and localName for the checks in the
                // handler below.
                spf.setNamespaceAware(true);
                // external entities are not resolved in untrusted documents
                try {
                    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    // feature not supported by this parser
                }
                SAXParser parser = spf.newSAXParser();
                parser.parse(in, new DefaultHandler() {
                    @Override
                    public void startElement(String uri, String localName,
                            String qName, Attributes att) throws SAXException {
                        super.startElement(uri, localName, qName, att);
                        if (uri.equals("urn:oasis:names:tc:opendocument:xmlns:container")) {
                            if (localName.equals("rootfile")) {
                                String fullPath = att.getValue("full-path");
                                String mediaType = att.getValue("media-type");
                                if (fullPath != null && mediaType != null && mediaType.equals("application/oebps-package+xml")) {
                                    String id = att.getValue("http://www.w3.org/XML/1998/namespace", "id");
                                    rootFiles.add(new RootFile(id, fullPath));
                                }
                            }
                        }
                    }
                });
                } finally {
                    in.close();
                }
            } catch (SAXException e) {
                // a malformed container.xml yields no root files
            } catch (ParserConfigurationException e) {
                // A parser that cannot be configured at all is raised as an Error, not handled
                // like bad content.
                throw new Error(e);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final EPUBPublication getPublication() {
        // Uses the first qualifying root file; returns null when there is none or when building
        // its publication throws IOException.
        loadRootFiles();
        if (rootFiles.isEmpty()) {
            return null;
        }
        try {
            return rootFiles.get(0).getPublication();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Compares id with each root file's xml:id in order and returns the first match's publication.
     * id must not be null, and root files without an id never match.
     */
    @Override
	public final EPUBPublication getPublicationById(String id) {
		loadRootFiles();
		for (RootFile rootFile : rootFiles) {
			if (id.equals(rootFile.id)) {
				try {
					return rootFile.getPublication();
				} catch (IOException e) {
					return null;
				}
			}
		}
		return null;
	}

    private final class RootFile {
        public final String id;
        public final String fullPath;
        private EPUBPublication publication;

        public RootFile(String id, String fullPath) {
            this.id = id;
            this.fullPath = fullPath;
        }

        public final EPUBPublication getPublication() throws IOException {
            // Built on first use; if construction throws, the field stays null and the next call
            // tries again.
            if (publication == null) {
                publication = new EPUBPublicationImpl(AbstractOCFContainer.this, fullPath);
            }
            return publication;
        }

    }

}
