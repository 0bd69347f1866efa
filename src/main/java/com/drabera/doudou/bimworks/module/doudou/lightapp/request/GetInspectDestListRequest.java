/*
 * Parses the inspection tasks on the user's desk. Each TaskInfo start tag adds a new InspectBean,
 * which the TaskID, TaskType, TaskContent and TaskDateTime tags fill. readTime, shared with
 * GetDocTodoRequest, turns the task time into epoch milliseconds.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.InspectBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The inspection tasks on the user's desk (InspectSys_GetDeskData): one &lt;TaskInfo&gt; each.
 */
public class GetInspectDestListRequest extends BaseRequest<InspectBean> {

    public GetInspectDestListRequest(Context context, SoapBody body) {
        super(body, context);
        items = new ArrayList<>();
    }

    /** Epoch milliseconds, or a "yyyy-MM-dd HH:mm:ss" time; 0 when neither. */
    static long readTime(String text) {
        // The number form is tried first, so "12345" gives 12345 milliseconds directly.
        // Long.parseLong also throws NumberFormatException for null and for empty text, which
        // sends both on to the date form.
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                // A new formatter is made on each call, so none is shared between threads. The
                // text is read in the device's default time zone.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
            } catch (Exception ex) {
                // Any failure of the date form, such as a ParseException for empty text or a
                // NullPointerException for null, ends here as 0.
                return 0;
            }
        }
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                if ("TaskInfo".equals(name)) {
                    data = new InspectBean();
                    items.add(data);
                } else if (data == null) {
                    return;
                } else if ("TaskID".equals(name)) {
                    data.setTaskID(readText(parser));
                } else if ("TaskType".equals(name)) {
                    data.setTaskType(readText(parser));
                } else if ("TaskContent".equals(name)) {
                    data.setTaskContent(readText(parser));
                } else if ("TaskDateTime".equals(name)) {
                    data.setTaskDateTime(readTime(readText(parser)));
                }
            }

            @Override
            public void onEndTag(String name) {
            }
        };
    }
}
