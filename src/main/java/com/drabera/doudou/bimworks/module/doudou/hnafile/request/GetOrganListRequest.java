/*
 * Parses the grouped organisation reply into FileOrgTag groups, each holding its OrganInfo
 * entries. Elements are matched by name as they start. An OrganTag opens a new group and an Organ
 * opens an entry inside the current group. Any other element fills the open entry, or fills the
 * group's tagId and tagName when no entry is open yet.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrgTag;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.OrganInfo;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;

/**
 * Organisations to follow, grouped: &lt;OrganTag&gt; (tagId, tagName) holding &lt;Organ&gt; elements
 * (organID, organName, shortOrganName, isStatic, isAttent).
 */
public class GetOrganListRequest extends BaseRequest<FileOrgTag> {
    /**
     * The entry that later elements fill. It is cleared with each new group so that the group's
     * own fields can be read.
     */
    private OrganInfo organ;

    public GetOrganListRequest(SoapBody body, Context context) {
        super(body, context);
        items = new ArrayList<>();
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                try {
                    if ("OrganTag".equals(name)) {
                        data = new FileOrgTag();
                        data.organs = new ArrayList<>();
                        items.add(data);
                        organ = null;
                    } else if (data == null) {
                        return;
                    } else if ("Organ".equals(name)) {
                        organ = new OrganInfo();
                        // An entry copies the group's tag id and name as read so far, so these
                        // must come before the group's first Organ.
                        organ.setTagID(data.tagId);
                        organ.setTagName(data.tagName);
                        // sortNo is the entry's position within its group: 0, 1, 2 in reply order.
                        organ.setSortNo(data.organs.size());
                        data.organs.add(organ);
                    } else if (organ != null) {
                        // Once an entry is open, every element up to the next OrganTag goes to it;
                        // names that match no OrganInfo field are skipped.
                        BeanListRequest.setField(organ, name, readText(parser));
                    } else if ("tagId".equals(name)) {
                        data.tagId = readText(parser);
                    } else if ("tagName".equals(name)) {
                        data.tagName = readText(parser);
                    }
                } catch (Exception e) {
                    // A failing element is logged, and the exception does not leave this handler.
                    e.printStackTrace();
                }
            }

            @Override
            public void onEndTag(String name) {
            }
        };
    }
}
