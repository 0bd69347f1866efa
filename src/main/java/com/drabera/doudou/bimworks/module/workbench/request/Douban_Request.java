/*
 * Parses the index summary reply into a list of ResponseData entries. A ResponseData tag starts
 * the list with an entry flagged isResponse, and a later MonitorData tag appends a second entry
 * flagged false. The count tags write into whichever entry is current, so their position in the
 * reply decides which entry they fill. The caller reads responseList after parseResponse.
 */
package com.drabera.doudou.bimworks.module.workbench.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanData;

import java.util.ArrayList;
import java.util.List;

/**
 * 督办模块
 */
public class Douban_Request extends BaseRequest<DoubanData> {

    public Douban_Request(SoapBody reqBody,Context context) {
        super(reqBody,context);
    }

    public DoubanData.ResponseData currentResponse;
    public List<DoubanData.ResponseData> responseList;



    @Override
    protected TagHandler getTagHandler(){
        return new TagHandler() {
            @Override
            public void onStartTag(String tag) {
                if (tag.equals("ResponseData")) {
                    currentResponse = new DoubanData.ResponseData();
                    currentResponse.isResponse = true;
                    // Each ResponseData tag starts a fresh list, so entries from earlier in the
                    // same reply are dropped.
                    responseList = new ArrayList<>();
                    responseList.add(currentResponse);
                } else if (tag.equals("Finish")) {
                    // These count tags must follow a ResponseData or MonitorData tag, because only
                    // those set currentResponse.
                    currentResponse.Finish = readInt(parser, 0);
                } else if (tag.equals("ProcessN")) {
                    currentResponse.ProcessN = readInt(parser, 0);
                } else if (tag.equals("FinishTimeOutCount")) {
                    currentResponse.FinishTimeOutCount = readInt(parser, 0);
                } else if (tag.equals("TotolCount")) {
                    currentResponse.TotolCount = readInt(parser, 0);
                }else if (tag.equals("MonitorData")) {
                    currentResponse = new DoubanData.ResponseData();
                    currentResponse.isResponse = false;
                    // Needs a prior ResponseData tag, since only that branch creates responseList.
                    responseList.add(currentResponse);
                }
            }

            @Override
            public void onEndTag(String tag) {  }
        };
    }

}
