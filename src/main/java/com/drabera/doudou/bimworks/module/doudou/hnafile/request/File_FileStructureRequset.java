/*
 * Parses the nested catalogue reply into a tree of CatalogInfoBean nodes; the top level lands in
 * catalogs, which also serves as items. A stack of open catalogues tracks the nesting. A Catalog
 * start adds a node under the innermost open catalogue and pushes it, a Catalog end pops it, and
 * field elements fill whichever catalogue is on top.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CatalogInfoBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The document catalogue: &lt;Catalog&gt; elements (ID, Name, Code, Type), a catalogue's own
 * catalogues nested inside it.
 */
public class File_FileStructureRequset extends BaseRequest<CatalogInfoBean> {
    public ArrayList<CatalogInfoBean> catalogs = new ArrayList<>();
    /**
     * Catalogues whose end tag has not been seen yet. The head is the innermost one, which
     * receives both fields and child catalogues.
     */
    private final LinkedList<CatalogInfoBean> open = new LinkedList<>();

    public File_FileStructureRequset(SoapBody body, Context context) {
        super(body, context);
        items = catalogs;
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                // Example: Catalog(ID a, Catalog(ID b)) yields a top-level a whose children hold
                // b.
                if ("Catalog".equals(name)) {
                    // data ends up as the last catalogue started, at whatever depth it sits.
                    data = new CatalogInfoBean();
                    (open.isEmpty() ? catalogs : open.peek().children).add(data);
                    open.push(data);
                } else if (!open.isEmpty()) {
                    // Fields go to the innermost open catalogue, so an ID read after a nested
                    // catalogue has closed still belongs to its parent.
                    CatalogInfoBean catalog = open.peek();
                    if ("ID".equals(name)) {
                        catalog.id = readText(parser);
                    } else if ("Name".equals(name)) {
                        catalog.name = readText(parser);
                    } else if ("Code".equals(name)) {
                        catalog.code = readText(parser);
                    } else if ("Type".equals(name)) {
                        catalog.type = readText(parser);
                    }
                }
            }

            @Override
            public void onEndTag(String name) {
                // The empty check stops a stray closing Catalog from popping an empty LinkedList,
                // which would throw.
                if ("Catalog".equals(name) && !open.isEmpty()) {
                    open.pop();
                }
            }
        };
    }
}
