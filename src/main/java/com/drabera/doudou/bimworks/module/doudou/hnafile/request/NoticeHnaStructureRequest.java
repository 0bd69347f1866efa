package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * The catalogue of notices (type 1) or of today's items (type 2), in the same form as the
 * document catalogue.
 */
public class NoticeHnaStructureRequest extends File_FileStructureRequset {
    public final int type;

    public NoticeHnaStructureRequest(SoapBody body, Context context, int type) {
        super(body, context);
        this.type = type;
    }
}
