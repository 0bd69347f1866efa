/*
 * Models a trip-request card as a tree of Parcelables. A DocInfoBean wraps a BotMedia_DocCard with
 * its link and docParam, and two FlightBeans each wrap a FlightTicketBean of eight ticket strings
 * plus a link. Parceling walks the tree depth first: the card writes its BimbotMedia data, then
 * each child through writeParcelable, which writes the child's class name and calls its
 * writeToParcel. Reading reverses this through each class's CREATOR. Any child at any level may be
 * null and comes back null. The nested beans carry no BimbotMedia data of their own.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Bot card of a trip request with its booked flights.
 */
@NotProguard
public class BotMedia_TravelCard extends BimbotMedia implements Parcelable {

    /**
     * Any of the three children may be null, and the getters then return null.
     */
    private DocInfoBean docInfo;
    private FlightBean outFlight;
    private FlightBean inFlight;

    public DocInfoBean getDocInfo() {
        return docInfo;
    }

    public void setDocInfo(DocInfoBean docInfo) {
        this.docInfo = docInfo;
    }

    public FlightBean getOutFlight() {
        return outFlight;
    }

    public void setOutFlight(FlightBean outFlight) {
        this.outFlight = outFlight;
    }

    public FlightBean getInFlight() {
        return inFlight;
    }

    public void setInFlight(FlightBean inFlight) {
        this.inFlight = inFlight;
    }

    public BotMedia_TravelCard() {
    }

    /**
     * Reads the three children in written order: docInfo, outFlight, inFlight. Each class loader
     * lets Parcel find that child's CREATOR from the class name written before it.
     */
    protected BotMedia_TravelCard(android.os.Parcel in) {
        super(in);
        docInfo = in.readParcelable(DocInfoBean.class.getClassLoader());
        outFlight = in.readParcelable(FlightBean.class.getClassLoader());
        inFlight = in.readParcelable(FlightBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Children follow the superclass data in the order docInfo, outFlight, inFlight, and the
        // constructor must repeat that order.
        dest.writeParcelable(docInfo, flags);
        dest.writeParcelable(outFlight, flags);
        dest.writeParcelable(inFlight, flags);
    }

    @Override
    public int describeContents() {
        // The nested beans add no descriptors either.
        return 0;
    }

    /**
     * Builds the whole tree, because the constructor's readParcelable calls reach each nested
     * CREATOR in turn.
     */
    public static final Creator<BotMedia_TravelCard> CREATOR = new Creator<BotMedia_TravelCard>() {
        @Override
        public BotMedia_TravelCard createFromParcel(android.os.Parcel in) {
            return new BotMedia_TravelCard(in);
        }

        @Override
        public BotMedia_TravelCard[] newArray(int size) {
            return new BotMedia_TravelCard[size];
        }
    };

    /**
     * The trip request and the light-app page that shows it.
     */
    @NotProguard
    public static class DocInfoBean implements Parcelable {

        /**
         * The trip request itself, nested with its own CREATOR.
         */
        private BotMedia_DocCard doc;
        private String url;
        /**
         * Public, unlike its siblings, and without accessors, so it is set and read directly. It
         * is parceled as a plain string after url.
         */
        public String docParam;

        public BotMedia_DocCard getDoc() {
            return doc;
        }

        public void setDoc(BotMedia_DocCard doc) {
            this.doc = doc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public DocInfoBean() {
        }

        /**
         * Reads doc, a nested Parcelable, with BotMedia_DocCard's class loader, then url and
         * docParam, in the same order they are written below.
         */
        protected DocInfoBean(android.os.Parcel in) {
            doc = in.readParcelable(BotMedia_DocCard.class.getClassLoader());
            url = in.readString();
            docParam = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // A null doc is written as a null marker and read back as null.
            dest.writeParcelable(doc, flags);
            dest.writeString(url);
            dest.writeString(docParam);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Resolved by readParcelable in the card's constructor through DocInfoBean's class loader.
         */
        public static final Creator<DocInfoBean> CREATOR = new Creator<DocInfoBean>() {
            @Override
            public DocInfoBean createFromParcel(android.os.Parcel in) {
                return new DocInfoBean(in);
            }

            @Override
            public DocInfoBean[] newArray(int size) {
                return new DocInfoBean[size];
            }
        };
    }

    /**
     * A booked leg, holding its ticket details plus a link; the card uses one for each direction.
     */
    @NotProguard
    public static class FlightBean implements Parcelable {

        private FlightTicketBean flightTicket;
        private String url;

        public FlightTicketBean getFlightTicket() {
            return flightTicket;
        }

        public void setFlightTicket(FlightTicketBean flightTicket) {
            this.flightTicket = flightTicket;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public FlightBean() {
        }

        protected FlightBean(android.os.Parcel in) {
            // Reads the ticket first, then url, as writeToParcel writes them.
            flightTicket = in.readParcelable(FlightTicketBean.class.getClassLoader());
            url = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Nests the ticket's eight strings inside this bean's data.
            dest.writeParcelable(flightTicket, flags);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Resolved once for each direction when the card is read.
         */
        public static final Creator<FlightBean> CREATOR = new Creator<FlightBean>() {
            @Override
            public FlightBean createFromParcel(android.os.Parcel in) {
                return new FlightBean(in);
            }

            @Override
            public FlightBean[] newArray(int size) {
                return new FlightBean[size];
            }
        };
    }

    /**
     * Plain ticket details, all kept as strings; times and status are not parsed or checked here.
     */
    @NotProguard
    public static class FlightTicketBean implements Parcelable {

        /**
         * Kept as text; no set of allowed values is enforced.
         */
        private String orderStatus;
        private String company;
        private String flightNo;
        private String createTime;
        private String departure;
        private String departureTime;
        private String destination;
        private String arrivalTime;

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDeparture() {
            return departure;
        }

        public void setDeparture(String departure) {
            this.departure = departure;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public FlightTicketBean() {
        }

        /**
         * Eight reads in declaration order, mirroring writeToParcel. Swapping departure and
         * destination in only one method would reverse the route on every parceled card.
         */
        protected FlightTicketBean(android.os.Parcel in) {
            orderStatus = in.readString();
            company = in.readString();
            flightNo = in.readString();
            createTime = in.readString();
            departure = in.readString();
            departureTime = in.readString();
            destination = in.readString();
            arrivalTime = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Same order the constructor reads: status, company, flight number, creation time,
            // then the route with its times.
            dest.writeString(orderStatus);
            dest.writeString(company);
            dest.writeString(flightNo);
            dest.writeString(createTime);
            dest.writeString(departure);
            dest.writeString(departureTime);
            dest.writeString(destination);
            dest.writeString(arrivalTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by FlightBean's readParcelable call to rebuild the ticket.
         */
        public static final Creator<FlightTicketBean> CREATOR = new Creator<FlightTicketBean>() {
            @Override
            public FlightTicketBean createFromParcel(android.os.Parcel in) {
                return new FlightTicketBean(in);
            }

            @Override
            public FlightTicketBean[] newArray(int size) {
                return new FlightTicketBean[size];
            }
        };
    }
}
