/*
 * Reply payload holding text, a media list, an optional final media, a template and a list URL. It
 * is marked for Parceler, and BimbotReply$$Parcelable reads and writes these public fields
 * directly.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@NotProguard
@Parcel
public class BimbotReply {
    public String message;

    public ArrayList<BimbotMedia> medias;
    public Template replyTemplate;

    public String mediaType;
    public BimbotMedia finalMedia;
    public String listUrl;

    /**
     * Casts each element to the caller's T; generics are erased, so a wrong type only fails where
     * the caller uses an element as T, and a null list throws NullPointerException.
     */
    public static <T extends BimbotMedia> List<T> convertMedias(List<BimbotMedia> medias){
        List<T> tmedias = new ArrayList<>();
        for(BimbotMedia m : medias){
            tmedias.add((T)m);
        }
        return tmedias;
    }

    @NotProguard
    @Parcel
    public static final class Template {
        public String moveOff;
        public String moveOn;

        public static final String BEGIN_DATE = "{BeginDate}";
        public static final String END_DATE = "{EndDate}";
        public static final String HOTEL_ID = "{HotelID}";
        public static final String TRAVEL_DOC_ID = "{TravelDocID}";
        public static final String FLIGHT_ID = "{FlightNo}";
        public static final String TRAVEL_MEAN = "{TravelMean}";
        public static final String ARRIVAL = "{Arrival}";
        public static final String DEPARTURE = "{Departure}";

        public static final String PLANE = "飞机";
        public static final String TRAIN = "火车";
    }
}
