/*
 * Drives the card screen: it turns a picked image into recognized contact data, converts that data
 * into a CardData, and asks the server to create, load, update, share or delete cards, reporting
 * each outcome to the attached View. The work runs through RxJava, with file reading and uploads
 * on the io scheduler and their results delivered on the Android main thread; most callbacks skip
 * reporting when no View is set. setActivity must come before handlePickResult, which registers
 * with CardManager before any recognition starts. Cards can also be mirrored into the device
 * contacts, with a local database recording which contact id belongs to which card for the current
 * user.
 */
package com.drabera.doudou.bimworks.module.card.recognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.Uploader;
import com.drabera.doudou.bimworks.http.payload.UploadResponse;
import com.drabera.doudou.bimworks.module.card.CardManager;
import com.drabera.doudou.bimworks.module.card.api.CardRepo;
import com.drabera.doudou.bimworks.module.card.data.Card;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CompanyInfo;
import com.drabera.doudou.bimworks.module.card.data.MobileInfo;
import com.drabera.doudou.bimworks.module.card.data.SaveSharedData;
import com.drabera.doudou.bimworks.module.card.data.Share2GroupData;
import com.drabera.doudou.bimworks.module.card.database.DBUtils;
import com.drabera.doudou.bimworks.util.ContactBean;
import com.drabera.doudou.bimworks.util.ContactUtils;
import com.intsig.sdk.BCRSDK;
import com.intsig.sdk.ContactInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CardPresenter extends CardContract.CardPresenter {
    /**
     * Set through setView; most callbacks check it for null, so results that arrive after the view
     * is cleared are dropped.
     */
    CardContract.View view;
    /**
     * Passed to CardManager.register in handlePickResult, so it must be set before that call.
     */
    private Activity activity;

    public void setView(CardContract.View view) {

        this.view = view;

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Registers with CardManager first and continues to recognition only when the registration
     * code is zero or more. An empty or null selection reports 36. A failed registration reports
     * -1001 for code -3 and 35 for any other negative code, with no contact info or path in either
     * case.
     */
    public void handlePickResult(final Intent intent) {

        CardManager.getInstance().register(activity, new CardManager.RegisterListener() {

            @Override
            public void onResult(int resultCode) {

                if (resultCode >= 0) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        String path;
                        // Only the first selected item is used, preferring its cropped path, then
                        // its compressed path, then the original path.
                        if (media.isCut()){
                            path = media.getCutPath();
                        }else if (media.isCompressed()){
                            path = media.getCompressPath();
                        }else {
                            path = media.getPath();
                        }
                        recognizeImage(path);

                    } else {
                        if (view == null)
                            return;
                        view.showRecognizeResult(36, null, null);
                    }
                } else {
                    if (view == null)
                        return;
                    if (resultCode==-3){
                        view.showRecognizeResult(-1001, null, null);
                    }else {
                        view.showRecognizeResult(35, null, null);
                    }

                }
            }
        });

    }

    /**
     * Reads the whole image file into memory, hands the bytes to CardManager.recognizeCard, and
     * forwards every SDK callback as a Message whose what is the SDK result code and whose obj is
     * either a ContactInfo or a processed image path. The subscriber then routes each message by
     * the type of obj on the main thread.
     */
    private void recognizeImage(final String path) {

        Observable.create(new Observable.OnSubscribe<Message>() {

            @Override
            public void call(Subscriber<? super Message> subscriber) {
                emitResult(subscriber);
            }

            public void emitResult(final Subscriber<? super Message> subscriber) {
                try {

                    // readStream closes this stream after reading it. Any exception while opening
                    // or reading the file goes to onError, which reports 37 together with the
                    // original path.
                    InputStream is = new FileInputStream(path);
                    CardManager.getInstance().recognizeCard(readStream(is), false, new BCRSDK.ResultCallback() {

                        @Override
                        public boolean onRecognize(int resultCode, ContactInfo contactInfo) {
                            Message msg = new Message();
                            msg.what = resultCode;
                            msg.obj = contactInfo;
                            subscriber.onNext(msg);
                            // The returned boolean goes back to the SDK; this callback returns
                            // true while the other two return false.
                            return true;
                        }

                        @Override
                        public boolean onImageProcessed(int resultCode, String path) {
                            Message msg = new Message();
                            msg.what = resultCode;
                            msg.obj = path;
                            subscriber.onNext(msg);
                            return false;
                        }

                        @Override
                        public boolean onReceivePrecisedResult(int resultCode, ContactInfo contactInfo) {
                            Message msg = new Message();
                            msg.what = resultCode;
                            msg.obj = contactInfo;
                            subscriber.onNext(msg);
                            return false;
                        }
                    });

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view == null)
                            return;

                        view.showRecognizeResult(37, null, path);
                    }

                    @Override
                    public void onNext(Object msgObj) {

                        handleMessage((Message) msgObj);
                    }

                    // A String obj is shown as the processed image. A ContactInfo obj is reported
                    // with 33 when the SDK code is zero or more and with 37 when it is negative.
                    // Any other obj, including null, is ignored because instanceof is false for
                    // it.
                    public void handleMessage(Message msg) {

                        Object object = msg.obj;
                        if (object instanceof String) {
                            if (view == null)
                                return;
                            view.showProcessedImage((String) object);
                        } else if (object instanceof ContactInfo) {
                            int errorCode;
                            if (msg.what >= 0) {
                                errorCode = 33;
                            } else {
                                errorCode = 37;
                            }
                            ContactInfo contactInfo = (ContactInfo) object;
                            if (view == null)
                                return;
                            view.showRecognizeResult(errorCode, contactInfo, path);
                        }
                    }
                });

    }

    /**
     * Builds a CardData from the recognized items and returns an empty CardData when either the
     * info or its item list is null. Addresses, emails, phones and web URLs are appended to the
     * lists returned by the new CardData's getters.
     */
    public CardData parseContactInfo(ContactInfo contactInfo) {
        CardData myContactInfo = new CardData();
        if (contactInfo == null) {
            return myContactInfo;
        }
        ArrayList<ContactInfo.ContactItem> items = contactInfo.getItems();
        if (items == null) {
            return myContactInfo;
        }

        // Item types with an empty branch are not mapped onto the card.
        for (ContactInfo.ContactItem contactItem : items) {
            // Dispatch uses the numeric type field, except for event, SNS and web items, which are
            // matched by class. The cast in each branch assumes that the type and the class agree.
            if (contactItem.type == 5) {
                ContactInfo.AddressItem addressItem = (ContactInfo.AddressItem) contactItem;
                List<String> addressList = myContactInfo.getAddresses();
                if (!TextUtils.isEmpty(addressItem.getAddress())) {
                    addressList.add(addressItem.getAddress());
                }
            } else if (contactItem.type == 12) {
            } else if (contactItem.type == 4) {
                ContactInfo.CompanyItem companyItem = (ContactInfo.CompanyItem) contactItem;
                String company = companyItem.getCompany();
                String department = companyItem.getDepartment();
                String title = companyItem.getTitle();
                // Null or empty company, department and title become empty strings, and each
                // company item adds one CompanyInfo.
                if (TextUtils.isEmpty(company))
                    company = "";
                if (TextUtils.isEmpty(department))
                    department = "";
                if (TextUtils.isEmpty(title))
                    title = "";
                CompanyInfo companyInfo = new CompanyInfo(company, department, title);
                myContactInfo.getCompanyInfos().add(companyInfo);

            } else if (contactItem.type == 14) {
            } else if (contactItem.type == 2) {
                ContactInfo.EmailItem emailItem = (ContactInfo.EmailItem) contactItem;
                String value = emailItem.getValue();
                List<String> emailList = myContactInfo.getEmails();
                if (!TextUtils.isEmpty(value))
                    emailList.add(value);
            } else if (contactItem instanceof ContactInfo.EventItem) {
            } else if (contactItem.type == 7) {
            } else if (contactItem.type == 1) {
                // The full name joins the last, middle and first names with no separator, so last
                // name Smith and first name Ann give SmithAnn. Empty parts are skipped and leave
                // their CardData field untouched. A later name item replaces the full name set by
                // an earlier one.
                ContactInfo.NameItem nameItem = (ContactInfo.NameItem) contactItem;
                String firstName = nameItem.getFirstName();
                String middleName = nameItem.getMiddleName();
                String lastName = nameItem.getLastName();
                StringBuffer sbStrFullName = new StringBuffer();
                if (!TextUtils.isEmpty(lastName)) {
                    myContactInfo.setLastName(lastName);
                    sbStrFullName.append(lastName);
                }
                if (!TextUtils.isEmpty(middleName)) {
                    myContactInfo.setMiddleName(middleName);
                    sbStrFullName.append(middleName);
                }
                if (!TextUtils.isEmpty(firstName)) {
                    myContactInfo.setFirstName(firstName);
                    sbStrFullName.append(firstName);
                }
                myContactInfo.setName(sbStrFullName.toString());
            } else if (contactItem.type == 11) {
                ContactInfo.NickNameItem nickNameItem = (ContactInfo.NickNameItem) contactItem;
                String nickName = nickNameItem.getValue();
                if (!TextUtils.isEmpty(nickName)) {
                    myContactInfo.setNickName(nickName);
                }
            } else if (contactItem.type == 3) {
                // A MOBILE label goes to mobiles, FAX_WORK or FAX_HOME goes to faxes, and any
                // other label, null included, goes to ordinary phones. The number is added even
                // when it is empty.
                ContactInfo.PhoneItem phoneItem = (ContactInfo.PhoneItem) contactItem;
                List<String> strPhone = myContactInfo.getPhones();
                List<String> strMobile = myContactInfo.getMobiles();
                List<String> strFax = myContactInfo.getFaxes();

                String label = phoneItem.getLabel();
                String phoneNum = phoneItem.getValue();
                if (TextUtils.equals("MOBILE", label)) {
                    strMobile.add(phoneNum);
                } else if (TextUtils.equals("FAX_WORK", label) || TextUtils.equals("FAX_HOME", label)) {
                    strFax.add(phoneNum);
                } else {
                    strPhone.add(phoneNum);
                }

            } else if (contactItem instanceof ContactInfo.SNSItem) {
            } else if (contactItem instanceof ContactInfo.WebItem) {
                ContactInfo.WebItem webItem = (ContactInfo.WebItem) contactItem;
                String strWeb = webItem.getValue();
                List<String> webList = myContactInfo.getWebUrls();
                if (!TextUtils.isEmpty(strWeb)) {
                    webList.add(strWeb);
                }
            }
        }
        return myContactInfo;
    }

    /**
     * Uploads the image first and creates the card only after the upload returns a non-empty
     * download URL, which is stored as the card URL. An empty URL stops silently without telling
     * the view. A successful create reports 273 with the server's card, an API error reports that
     * error's code, and any other failure of the create or of the upload reports 0.
     */
    public void uploadCard(File file, final CardData card) {

        //UPLOAD
        Uploader.getInstance().upload(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadResponse>() {
                    @Override
                    public void call(UploadResponse data) {
                        handleUpload(data);
                    }

                    public void handleUpload(UploadResponse data) {
                        if (TextUtils.isEmpty(data.getDownloadUrl())){
                            return;
                        }
                        card.setCardUrl(data.getDownloadUrl());
                        //CREATE
                        CardRepo.getInstance().createCard(card).subscribe(new ApiSubscriber<CardData>() {
                            @Override
                            protected void onSuccess(CardData data) {

                                if (view == null)
                                    return;

                                view.showCardResult(273, data);
                            }

                            @Override
                            protected void onApiError(ApiException ex) {

                                if (view == null)
                                    return;

                                view.showCardResult(ex.getError().getCode(), null);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                if (view == null)
                                    return;

                                view.showCardResult(0, null);
                            }
                        });
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {

                        if (view == null)
                            return;

                        view.showCardResult(0, null);
                    }
                });
    }

    /**
     * Requests the card detail with the fixed second argument 2. On success it first rebuilds the
     * card's mobile list from its MobileInfo entries and then shows the card. A null response, an
     * API error or any other failure each shows null.
     */
    public void loadCard(String cardId) {

        CardRepo.getInstance().getCardDetail(cardId, 2).subscribe(new ApiSubscriber<Card>() {
            @Override
            protected void onSuccess(Card data) {

                if (data != null) {
                    if (view == null)
                        return;
                    fillMobiles(data.getCard());
                    view.showCard(data.getCard());
                } else {
                    if (view == null)
                        return;

                    view.showCard(null);
                }
            }

            @Override
            protected void onApiError(ApiException ex) {

                if (view == null)
                    return;

                view.showCard(null);
            }

            @Override
            protected void onFailure(Throwable e) {
                if (view == null)
                    return;

                view.showCard(null);
            }
        });
    }

    public void saveCard(String cardId, CardData card) {

        boolean empty=false;
        // The emails list is replaced by null unless it holds at least one non-empty entry. A list
        // of two blank strings is therefore sent as null, while a list with any real address is
        // sent unchanged, blanks included.
        if (card.getEmails() != null) {
            for (String email : card.getEmails()) {
                if (!TextUtils.isEmpty(email)) {
                    empty = true;
                }
            }
        }
        if (!empty){
            card.setEmails(null);
        }
        CardRepo.getInstance().updateCard(card.getId(), card).subscribe(new ApiSubscriber<SaveSharedData>() {

            @Override
            protected void onSuccess(SaveSharedData data) {

                if (view == null)
                    return;

                view.showSaveResult(273, data);
            }

            @Override
            protected void onApiError(ApiException ex) {
                if (view == null)
                    return;

                view.showSaveResult(ex.getError().getCode(), null);
            }

            @Override
            protected void onFailure(Throwable e) {
                if (view == null)
                    return;

                view.showSaveResult(0, null);
            }
        });
    }

    /**
     * Wraps the four values in a Share2GroupData. Success with a body reports 273 with the
     * returned card, a null body is dropped without calling the view, and any error reports 0.
     */
    @Override
    void shareToGroup(String name, String groupId, String mediaType, String content) {

        Share2GroupData data = new Share2GroupData(name, groupId, mediaType, content);
        CardRepo.getInstance().shareToGroup(data).subscribe(new ApiSubscriber<CardData>() {

            @Override
            protected void onSuccess(CardData data) {

                if (view == null)
                    return;
                if (data == null)
                    return;

                view.showShareResult(273, data);
            }

            @Override
            protected void onApiError(ApiException ex) {

                if (view == null)
                    return;

                view.showShareResult(0, null);
            }

            @Override
            protected void onFailure(Throwable e) {

                if (view == null)
                    return;

                view.showShareResult(0, null);
            }

        });
    }

    /**
     * Reports onSuccess when the server confirms the deletion, the exception message on an API
     * error, and an empty message on any other failure. These callbacks use view without a null
     * check, so setView must have been called first.
     */
    public void deleteCard(String id) {
        CardRepo.getInstance().deleteCard(id).subscribe(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                view.onSuccess();
            }

            @Override
            protected void onApiError(ApiException ex) {

                view.showError(ex.getMessage());
            }

            @Override
            protected void onFailure(Throwable e) {

                view.showError("");
            }
        });
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams and
     * returns all the bytes. For example, a 2500-byte file is read as chunks of 1024, 1024 and 452
     * bytes.
     */
    public static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        inputStream.close();
        return data;
    }

    /**
     * Replaces the card's mobiles with the numbers from its MobileInfo entries, in order, or with
     * an empty list when there are none, so showCard always gets a non-null mobiles list. data
     * must not be null.
     */
    public void fillMobiles(CardData data) {
        List<String> mobiles = new ArrayList<>();
        List<MobileInfo> temp = data.getMobileInfos();
        if (temp != null && temp.size() > 0) {
            for (MobileInfo tempData : temp) {
                mobiles.add(tempData.getMobile());
            }
        }
        data.setMobiles(mobiles);
    }

    /**
     * Maps a card onto one device contact and takes only the first entry of each list. The first
     * company info becomes the organization, the first mobile becomes a mobile number, the first
     * other phone becomes a work number, and the first web URL and first email become work
     * entries. A non-empty note becomes the display name.
     */
    private ContactBean buildContactBean(CardData card) {
        ContactBean newContactBean = new ContactBean();
        String fullName = card.getName();
        if (!TextUtils.isEmpty(fullName)) {
            ContactBean.Name name = newContactBean.new Name();
            name.fullName = fullName;
            newContactBean.setName(name);
        }
        List<CompanyInfo> companyInfoList = card.getCompanyInfos();
        if (companyInfoList != null && companyInfoList.size() > 0) {
            CompanyInfo companyInfo = companyInfoList.get(0);
            ContactBean.Organization org = newContactBean.new Organization();
            org.name = companyInfo.getDepartment();
            org.title = companyInfo.getCompany();
            org.department = companyInfo.getTitle();
            org.type = ContactsContract.CommonDataKinds.Organization.TYPE_WORK;
            List<ContactBean.Organization> organizationList = new ArrayList<>();
            organizationList.add(org);
            newContactBean.setOrganizations(organizationList);
        }
        List<ContactBean.Phone> phones = newContactBean.getPhones();
        // When getPhones returns null, a list is created and attached first so that the mobile and
        // work numbers below have somewhere to go.
        if (phones == null) {
            phones = new ArrayList<>();
            newContactBean.setPhones(phones);

        }
        List<String> mobiles = card.getMobiles();
        if (mobiles != null && mobiles.size() > 0) {
            ContactBean.Phone mobile = newContactBean.new Phone();
            mobile.type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
            mobile.number = mobiles.get(0);
            phones.add(mobile);
        }
        List<String> otherPhones = card.getPhones();
        if (otherPhones != null && otherPhones.size() > 0) {
            ContactBean.Phone mobile = newContactBean.new Phone();
            mobile.type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
            mobile.number = otherPhones.get(0);
            phones.add(mobile);
        }
        String name = card.getNote();
        if (!TextUtils.isEmpty(name)) {
            newContactBean.setDisplayName(name);
        }
        List<String> websites = card.getWebUrls();
        if (websites != null && websites.size() > 0) {
            ContactBean.Website website = newContactBean.new Website();
            website.type = ContactsContract.CommonDataKinds.Website.TYPE_WORK;
            website.url = websites.get(0);
            List<ContactBean.Website> websitesList = new ArrayList<>();
            websitesList.add(website);
            newContactBean.setWebsites(websitesList);
        }
        List<String> emails = card.getEmails();
        if (emails != null && emails.size() > 0) {
            ContactBean.Email email = newContactBean.new Email();
            email.address = emails.get(0);
            email.type = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            List<ContactBean.Email> emailsList = new ArrayList<>();
            emailsList.add(email);
            newContactBean.setEmails(emailsList);
        }
        return newContactBean;
    }

    /**
     * Inserts the card as a new device contact and records the new contact id against the current
     * user and the card id in the local database. It returns the contact id, or null when the card
     * is null, when addContact returns null (nothing is recorded then), or when the database
     * insert throws.
     */
    String cacheVCard(Context context, CardData card) {
        if (card != null) {
            String contactId = ContactUtils.addContact(context, buildContactBean(card));
            if (contactId != null) {
                try {
                    DBUtils.getInstance(context).insertCardContact(AppManager.getInstance().getUser().getId(), card.getId(), contactId);
                } catch (DBUtils.CardException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return contactId;
        }
        return null;
    }

    /**
     * Returns the device contact id for the card and creates a new contact when none is recorded.
     * A recorded contact that still has phone data is updated in place. Otherwise the stale record
     * is deleted, a new contact is added and its id is recorded, and any exception during that
     * rebuild returns null.
     */
    final String getVCard(Context context, CardData card) {
        if (card != null) {
            String contactId = null;
            contactId = DBUtils.getInstance(context).getContactId(AppManager.getInstance().getUser().getId(), card.getId());
            if (contactId == null)
                return cacheVCard(context, card);
            String vCardId = null;
            if (ContactUtils.hasPhoneData(context, contactId)) {
                vCardId = ContactUtils.updateContact(context, contactId, buildContactBean(card));
            } else {
                try {
                    DBUtils.getInstance(context).deleteCardContact(AppManager.getInstance().getUser().getId(), card.getId());
                    vCardId = ContactUtils.addContact(context, buildContactBean(card));
                    DBUtils.getInstance(context).insertCardContact(AppManager.getInstance().getUser().getId(), card.getId(), vCardId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return vCardId;
        }
        return null;
    }

    /**
     * Reports showCardSuccess with 273 and no data on success, and showCardResult with 0 on either
     * kind of error. Its presenter field must be set before it is subscribed.
     */
    private static class CardSuccessSubscriber extends ApiSubscriber<SaveSharedData> {
        CardPresenter presenter;

        @Override
        protected void onSuccess(SaveSharedData data) {
            if (presenter.view != null)
                presenter.view.showCardSuccess(273,null);
        }

        @Override
        protected void onApiError(ApiException ex) {
            if (presenter.view != null)
                presenter.view.showCardResult(0, null);
        }

        @Override
        protected void onFailure(Throwable e) {
            if (presenter.view != null)
                presenter.view.showCardResult(0, null);
        }
    }

    /**
     * Passes the emitted string to showShareUrl, or null on error, without checking view for null;
     * presenter must be set first.
     */
    private static class ShareUrlSubscriber extends Subscriber {
        CardPresenter presenter;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            presenter.view.showShareUrl(null);
        }

        @Override
        public void onNext(Object o) {
            onUrlReady((String) o);
        }

        public void onUrlReady(String str) {
            presenter.view.showShareUrl(str);
        }
    }

    /**
     * Emits one contact id and completes. Type 1000 always creates a new contact through
     * cacheVCard, while 1001 reuses or refreshes one through getVCard. Any other type emits
     * nothing and never completes. context, data and presenter must be set before subscription,
     * and the emitted id may be null.
     */
    private static class VCardOnSubscribe implements Observable.OnSubscribe<String> {
        Context context;

        CardData data;

        int type;

        CardPresenter presenter;

        @Override
        public void call(Subscriber<? super String> subscriber) {
            emitResult(subscriber);
        }

        public void emitResult(Subscriber<? super String> subscriber) {
            try {

                if (type == 1000) {
                    subscriber.onNext(presenter.cacheVCard(context, data));
                    subscriber.onCompleted();
                }
                if (type == 1001) {
                    subscriber.onNext(presenter.getVCard(context, data));
                    subscriber.onCompleted();
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }
    }
}
